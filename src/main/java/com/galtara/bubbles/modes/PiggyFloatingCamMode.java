/*
 * Level picker for the floating-camera game: it opens a FloatingCamGameScreen for the chosen
 * level, reads progress from the level store under the floating-cam name, and takes its level
 * count from GameConfig.
 */
package com.galtara.bubbles.modes;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.games.PiggyFloatingCamGame;

public final class PiggyFloatingCamMode extends LevelSelectScreen {
    @Override
    public final void startLevel(int level) {
        BubbleGame.instance.setScreen(new FloatingCamGameScreen(PiggyFloatingCamGame.class, level));
    }

    @Override
    public final int getHighestLevel() {
        return BubbleGame.instance.levelStore.getLevelNumber(GameName.FLOATING_CAM.getFullName());
    }

    @Override
    public final int getLevelCount() {
        return GameConfig.floatingCamLevelCount;
    }
}

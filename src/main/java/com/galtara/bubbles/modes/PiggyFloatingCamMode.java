package com.galtara.bubbles.modes;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.games.PiggyFloatingCamGame;

/**
 * Level picker for the floating-cam game.
 */
public final class PiggyFloatingCamMode extends LevelSelectScreen {
    @Override
    public final void startLevel(int level) {
        BubbleGame.instance.addListener(new GameModeFactory.GameScreen(PiggyFloatingCamGame.class, level));
    }

    @Override
    public final int getHighestLevel() {
        // This always reports 0 as the highest level reached.
        return 0;
    }

    @Override
    public final int getLevelCount() {
        return GameConfig.maxScore;
    }
}

package com.galtara.bubbles.modes;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.popper.LevelLoader;

/**
 * Level picker for Popper. Progress is read from the level store under the Popper name.
 */
public final class PopperMode extends LevelSelectScreen {
    @Override
    public final void startLevel(int level) {
        BubbleGame.instance.setScreen(new PopperScreen(level));
    }

    @Override
    public final int getHighestLevel() {
        return BubbleGame.instance.levelStore.getLevelNumber(GameName.POPPER.getFullName());
    }

    @Override
    public final int getLevelCount() {
        // The level count comes from LevelLoader rather than from GameConfig.
        return LevelLoader.getLevelCount();
    }
}

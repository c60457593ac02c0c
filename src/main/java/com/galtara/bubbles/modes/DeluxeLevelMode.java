package com.galtara.bubbles.modes;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;

/**
 * Pick level mode for deluxe game
 */
public final class DeluxeLevelMode extends LevelSelectScreen {

    /**
     * Starts the puzzle mode at the given level index.
     */
    @Override
    public void startLevel(int index) {
        BubbleGame.instance.setScreen(GameModeFactory.createPuzzleMode(index, GameName.DELUXE));
    }

    @Override
    public int getHighestLevel() {
        // The highest level reached is looked up under the deluxe game's full name.
        return BubbleGame.instance.levelStore.getLevelNumber(GameName.DELUXE.getFullName());
    }

    @Override
    public int getLevelCount() {
        // The level count comes from the deluxeLevelCount config value.
        return GameConfig.deluxeLevelCount;
    }
}

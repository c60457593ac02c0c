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
        BubbleGame.instance.setScreen(GameModeFactory.createPuzzleMode(index));
    }

    @Override
    public int getHighestLevel() {
        // Its levels are played through createPuzzleMode, which saves them under the puzzle's name.
        return BubbleGame.instance.screenManager.getLevelNumber(GameName.PUZZLE.getFullName());
    }

    @Override
    public int getLevelCount() {
        // The level count is reused from the bestScoreLimit config value.
        return GameConfig.bestScoreLimit;
    }
}

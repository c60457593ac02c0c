package com.galtara.bubbles.modes;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;

/**
 * Level picker for Puzzle. Progress is read from the level store under the Puzzle name.
 */
public final class PuzzleMode extends LevelSelectScreen {
    @Override
    public final void startLevel(int level) {
        BubbleGame.instance.setScreen(GameModeFactory.createPuzzleMode(level, GameName.PUZZLE));
    }

    @Override
    public final int getHighestLevel() {
        return BubbleGame.instance.levelStore.getLevelNumber(GameName.PUZZLE.getFullName());
    }

    @Override
    public final int getLevelCount() {
        // The number of levels is taken from GameConfig.puzzleLevelCount.
        return GameConfig.puzzleLevelCount;
    }
}

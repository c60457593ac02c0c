/*
 * Puzzle mode on BubbleGameMode with the puzzle level set and fresh Params. It keeps a per-level
 * loss count in preferences, raised by each clearGrid and divided by five in getRowCount, and
 * chooses a Deluxe or plain puzzle screen by its GameName.
 */
package com.galtara.bubbles.games;

import com.badlogic.gdx.Screen;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

public class PuzzleMode extends BubbleGameMode {

    private final GameName gameName;

    public PuzzleMode(EventBus<EventFactory> events, int levelIndex, GameName gameName) {
        super(events, new BubbleGameMode.Params(), GameConfig.puzzleLevelSet, levelIndex);
        this.gameName = gameName;
    }

    @Override
    public final int getRowCount(int levelIndex) {
        // Integer division: 0–4 losses give 0, 5–9 give 1 and 12 give 2.
        return AppPrefs.getPuzzleLost(levelIndex) / 5;
    }

    @Override
    public final boolean isWaitingForInput() {
        return
                GameConfig.replaceMissingColors;
    }

    @Override
    public final Screen createScreen() {
        // Only DELUXE gets the Deluxe screen; every other name gets the plain puzzle screen.
        return gameName == GameName.DELUXE ? new com.galtara.bubbles.modes.DeluxeLevelMode() : new com.galtara.bubbles.modes.PuzzleMode();
    }

    @Override
    public final int getStartCount() {
        return GameConfig.puzzleLevelCount;
    }

    @Override
    public final void clearGrid() {
        // Stores the current loss count plus one under "PUZZLE_LOST" and the level index, then
        // saves it before the base clearGrid runs.
        AppPrefs.prefs().putInteger("PUZZLE_LOST" + levelIndex, AppPrefs.getPuzzleLost(levelIndex) + 1);
        AppPrefs.save();
        super.clearGrid();
    }

    @Override
    public final boolean isReadyToAim() {
        return GameConfig.showAimHelp;
    }

    @Override
    public final GameName getGameName() {
        return gameName;
    }
}

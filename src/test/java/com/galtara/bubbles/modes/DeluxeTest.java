/*
 * Plays the first two Deluxe levels from its picker, checking each mode's limit is the level
 * number, then goes back and checks the Deluxe picker reports 2 with a completed button while
 * Puzzle's picker still reports 0.
 */
package com.galtara.bubbles.modes;

import static org.junit.Assert.assertEquals;

import com.galtara.bubbles.games.BaseBubbleMode;
import com.galtara.bubbles.games.FieldTestBase;
import com.galtara.bubbles.games.GameMode;

import org.junit.Test;

/** Deluxe, switched on by its flag: levels played from its picker, and its own picker reading the progress back. */
public class DeluxeTest extends FieldTestBase {

    @Override
    protected String flag() {
        return "deluxeEnabled";
    }

    @Test
    public void wonLevelsMoveTheDeluxePickerOnAndLeavePuzzlesAsItWas() {
        openNewLevel("main/blaster-btn", DeluxeLevelMode.class);
        startMode();
        // Each pass wins the level, waits, and taps next, so the following pass starts one level
        // higher.
        for (int level = 1; level <= 2; level++) {
            assertEquals(level, ((BaseBubbleMode) mode).getLimit());
            playUntil(GameMode.State.WON, true, 40);
            run(3);
            tap(find("misc/next-level-btn"));
        }
        back();
        assertEquals(2, runUntil(DeluxeLevelMode.class, 3).getHighestLevel());
        find("levels/level-complete-btn");
        back();
        runUntil(MainMenuScreen.class, 2);
        tap(find("main/play-btn"));
        assertEquals(0, runUntil(PuzzleMode.class, 2).getHighestLevel());
    }
}

/*
 * Plays Classic, whose state lives in ClassicGameMode's grid, currentBubble and playState, so the
 * FieldTestBase readers are overridden to use them and the cannon is fixed at y 630. Tests cover
 * leaving an unfinished game through the new-game screen and resuming it from the menu, starting a
 * chosen setup from that screen, and rows pushed in by shots that pop nothing.
 * ClassicGameMode.savedState is static, so it is cleared after each test.
 */
package com.galtara.bubbles.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.Bubble.BubbleState;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.modes.ClassicNewGameScreen;
import com.galtara.bubbles.modes.MainMenuScreen;

import org.junit.After;
import org.junit.Test;

/** Classic played from the main menu through taps, and its new-game panel. */
public class ClassicTest extends FieldTestBase {

    @Override
    protected HexGrid<BubbleState> grid() {
        return game().grid;
    }

    @Override
    protected Vector2 cannon() {
        // Classic's cannon sits at a fixed height of 630, centred on the grid's width.
        return new Vector2(grid().getWidthPx() / 2, 630);
    }

    @Override
    protected Bubble.Group colour() {
        return game().currentBubble;
    }

    @Override
    protected GameMode.State state() {
        return game().playState;
    }

    /** A saved game would be resumed by the next test that opens Classic. */
    @After
    public void forgetTheSavedGame() {
        ClassicGameMode.savedState = null;
    }

    private ClassicGameMode game() {
        return (ClassicGameMode) mode;
    }

    private void openClassic() {
        tap(find("main/classic-btn"));
        startMode();
    }

    /** The colours on the board, row by row. */
    private String board() {
        StringBuilder board = new StringBuilder();
        // One character per cell, the group's ordinal or '.' for an empty one, so equal strings
        // mean the same colours in the same cells.
        for (int r = 0; r < grid().rows; r++)
            for (int c = 0; c < grid().columns; c++)
                board.append(grid().getCell(c, r) == null ? "." : grid().getCell(c, r).group.ordinal());
        return board.toString();
    }

    @Test
    public void newGameSavesTheUnfinishedGameAndTheMainMenuResumesIt() {
        openClassic();
        // Two non-popping shots change the board and the shot count, so a resumed game can be told
        // from a fresh one.
        shoot(false);
        shoot(false);
        String board = board();
        int shotsLeft = game().shotsLeft;
        tap(find("misc/new-game-btn"));
        runUntil(ClassicNewGameScreen.class, 2);
        // The first back returns from the new-game screen to the running game without starting a
        // new one; the second leaves for the main menu.
        back();
        startMode();
        back();
        runUntil(MainMenuScreen.class, 3);
        openClassic();
        assertEquals(GameMode.State.ONGOING, state());
        assertEquals(board, board());
        assertEquals(shotsLeft, game().shotsLeft);
    }

    @Test
    public void newGameScreenOptionsStartAFreshGameOfThatSetup() {
        openClassic();
        tap(find("misc/new-game-btn"));
        runUntil(ClassicNewGameScreen.class, 2);
        // Small bubbles, hard difficulty and the crosshair, then play.
        tap(find("new-game/small-btn"));
        tap(find("new-game/hard-btn"));
        tap(find("new-game/cross-btn"));
        tap(find("new-game/play-btn"));
        startMode();
        // assertSame requires the game to hold the very object paramsFor returns for these three
        // choices, not an equal copy.
        assertSame(ClassicParamTable.paramsFor(ClassicParamTable.Difficulty.HARD, ClassicParamTable.Size.SMALL,
                ClassicParamTable.DeviceSize.NORMAL), game().setup);
        assertEquals(ClassicParamTable.Size.SMALL, AppPrefs.getBubbleSize());
        assertEquals(ClassicParamTable.Difficulty.HARD, AppPrefs.getDifficulty());
        assertTrue(AppPrefs.isClassicCrosshairOn());
        // With the crosshair on, no aim line is created.
        assertNull(field(mode, "aimLine"));
        // Small bubbles give 12 columns, and a bubble at (11, 8) shows the last column and ninth
        // row are filled.
        assertEquals(12, grid().columns);
        assertNotNull(grid().getCell(11, 8));
        // A fresh setup opens in the INSTR state rather than ONGOING.
        assertEquals(GameMode.State.INSTR, state());
    }

    @Test
    public void idleShotsPushRowsInUntilTheGameIsLost() {
        openClassic();
        BubbleState topLeft = grid().getCell(0, 0);
        // Shoots without popping until the top-left bubble leaves row 0, for at most 12 shots.
        for (int i = 0; i < 12 && topLeft.cell.row == 0; i++)
            shoot(false);
        assertEquals(1, topLeft.cell.row);
        assertSame(topLeft, grid().getCell(0, 1));
        // A new row has filled row 0 above the pushed bubble.
        assertNotNull(grid().getCell(0, 0));
        playUntil(GameMode.State.LOST, false, 30);
        // A lost game leaves nothing saved for the menu to resume.
        assertNull(ClassicGameMode.savedState);
    }
}

package com.galtara.bubbles.popper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.LevelStore;
import com.galtara.bubbles.modes.PopperMode;
import com.galtara.bubbles.modes.PopperScreen;

import org.junit.Test;

/** Popper, switched on by its flag, opened from the main menu and played through taps. */
public class PopperTest extends GameTestBase {

    private PopperGame game;

    @Override
    protected String flag() {
        return "popperEnabled";
    }

    private void openLevel() {
        openNewLevel("main/popper-btn", PopperMode.class);
        game = (PopperGame) field(runUntil(PopperScreen.class, 2), "game");
        run(1);
    }

    /** The colours on the board, column by column from the floor up; 0 for none. */
    private int[][] colours() {
        // Indexed [column][row], with row 0 on the floor. Adding 1 to the type leaves 0 for empty
        // and matches the 1 to 6 colours of LevelLoader, so the two grids can be compared.
        int[][] colours = new int[10][10];
        for (int c = 0; c < 10; c++)
            for (int r = 0; r < 10; r++)
                colours[c][r] = grid()[c][r] == null ? 0 : grid()[c][r].type + 1;
        return colours;
    }

    private PopperBubble[][] grid() {
        return (PopperBubble[][]) field(game, "grid");
    }

    private BoardLayout layout() {
        return (BoardLayout) field(game, "layout");
    }

    /** The size of the group at the cell. */
    private int group(boolean[][] seen, int c, int r, int type) {
        PopperBubble[][] grid = grid();
        // The flood stops at the board's edge, at a cell already counted, at an empty cell or at
        // another colour.
        if (c < 0 || r < 0 || c > 9 || r > 9 || seen[c][r] || grid[c][r] == null || grid[c][r].type != type)
            return 0;
        seen[c][r] = true;
        // Four-way only, with no diagonals.
        return 1 + group(seen, c + 1, r, type) + group(seen, c - 1, r, type) + group(seen, c, r + 1, type) + group(seen, c, r - 1, type);
    }

    /** The plays of the sounds of the names, together. */
    private static int plays(String... names) {
        int plays = 0;
        for (String name : names)
            plays += sound(name).plays;
        return plays;
    }

    /** The "+N" labels on show, the Popper view's children. */
    private static int labels() {
        for (Object actor : (java.util.List<?>) field(field(screen(), "viewport"), "children"))
            if (actor instanceof PopperView)
                return ((java.util.List<?>) field(actor, "children")).size();
        return 0;
    }

    /** Whether Popper's analytics event of the suffix was logged. */
    private static boolean logged(String suffix) {
        String event = "logEvent " + GameName.POPPER.getFullName() + suffix;
        return org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith(event));
    }

    /** Taps the largest group; returns its size, 0 when no group is left (then it taps nothing). */
    private int tapLargestGroup() {
        return tapGroup(true);
    }

    /** Taps the largest group or a lone bubble; returns the size tapped, 0 when there is none. */
    private int tapGroup(boolean largest) {
        // For the largest group, best starts at 1, so only groups of two or more are picked. For a
        // lone bubble, the last one found in scan order is picked.
        int best = largest ? 1 : 0, col = 0, row = 0;
        for (int c = 0; c < 10; c++)
            for (int r = 0; r < 10; r++) {
                int n = grid()[c][r] == null ? 0 : group(new boolean[10][10], c, r, grid()[c][r].type);
                if (largest ? n > best : n == 1) {
                    best = n;
                    col = c;
                    row = r;
                }
            }
        // A largest group under 2 means no move is left.
        if (best < (largest ? 2 : 1))
            return 0;
        // Taps the centre of the cell that was found.
        tap(game, layout().columnX(col), layout().rowY(row));
        return best;
    }

    /** Each column's bubbles lie from the floor up and the empty columns gather at the left. */
    private void assertBoardClosed() {
        PopperBubble[][] grid = grid();
        boolean filled = false;
        for (int c = 0; c < 10; c++) {
            int n = 0;
            // n counts the bubbles from the floor up to the first empty cell; every cell above it
            // must be empty too.
            while (n < 10 && grid[c][n] != null)
                n++;
            for (int r = n; r < 10; r++)
                assertEquals(null, grid[c][r]);
            // Once a filled column has been seen, no empty column may follow to its right.
            assertTrue("empty column right of a filled one", n > 0 || !filled);
            filled |= n > 0;
        }
    }

    /** Once fallen, the drawn columns hold the board's bubbles, each over its cell. */
    private void assertBubblesRestOnTheirCells() {
        // Gives the falling bubbles time to settle before positions are checked.
        run(3);
        Array<PopperBubble>[] stacks = (Array<PopperBubble>[]) field(game, "columns");
        int onBoard = 0, stacked = 0;
        for (int c = 0; c < 10; c++) {
            for (int r = 0; r < 10 && grid()[c][r] != null; r++, onBoard++) {
                // x must be within 2 px of the column centre; the centre must be within half a
                // cell of the row.
                assertEquals(layout().columnX(c), grid()[c][r].x, 2);
                assertEquals(layout().rowY(r), grid()[c][r].getCenter(), layout().cellSize / 2);
            }
            stacked += stacks[c].size;
        }
        // As many bubbles are drawn as the board holds, so popped bubbles have left the drawn
        // stacks.
        assertEquals(onBoard, stacked);
    }

    @Test
    public void levelWonThroughTapsThenNextAndBack() {
        openLevel();
        int[][] start = colours();
        // A lone bubble is not a move: the score stays 0 and the board is unchanged.
        assertEquals(1, tapGroup(false));
        assertEquals(0, game.score);
        assertArrayEquals(start, colours());

        int first = tapLargestGroup();
        // The score is size squared times five; a group of 4 scores 80.
        assertEquals(first * first * 5, game.score);
        // Each popped bubble rises as a "+N" label and pops with a sound.
        assertTrue(labels() > 0);
        // Pop sounds come as the bubbles pop, not all at once, so this waits for them; the sounds
        // in the list are counted together.
        waitFor("a pop sound per bubble", () -> plays(com.galtara.bubbles.SoundPlayer.popSounds) == first);
        assertBoardClosed();
        assertBubblesRestOnTheirCells();
        // Each tap must find a group before the target is reached.
        while (game.score < game.targetScore) {
            assertTrue(tapLargestGroup() > 0);
            assertBoardClosed();
        }
        find("misc/TARGET_REACHED");
        waitFor("the target's jingle", () -> plays("sounds/target_reached.wav") == 1);
        // Play goes on past the target until no group is left; only then is the level WON.
        while (tapLargestGroup() > 0)
            assertBoardClosed();
        assertEquals(PopperGame.State.WON, game.state);
        find("misc/level-completed-title");
        assertTrue(logged("_Start") && logged(" Bundle"));
        // The store holds the number of levels won, so 1 after the first level.
        assertEquals(1, BubbleGame.instance.levelStore.getLevelNumber(GameName.POPPER.getFullName()));

        tap(find("misc/next-level-btn2"));
        assertEquals(2, game.level);
        assertEquals(0, game.score);
        back();
        // Its eight levels fit on one page: no next-page arrow.
        assertFalse(((com.badlogic.gdx.scenes.scene2d.Actor) field(runUntil(PopperMode.class, 2), "nextButton")).visible);
        find("levels/level-complete-btn");
    }

    @Test
    public void deadEndLosesThenUndoAndReplayRestore() {
        LevelStore.LevelData reached = new LevelStore.LevelData();
        reached.level = 1;
        // Saving 1 as reached opens level 2.
        LevelStore.saveLevel(GameName.POPPER.getFullName(), reached);
        openLevel();
        assertEquals(2, game.level);
        // Taps until no group is left; level 2 played this way ends below its target.
        while (tapLargestGroup() > 0)
            ;
        find("misc/NO_MOVES");
        waitFor("the suspense sound", () -> plays("sounds/suspense.mp3") == 1);
        assertTrue(logged("_Lost"));
        assertEquals(PopperGame.State.LOST, game.state);
        assertTrue(game.score < game.targetScore);

        // A lost level is not undone: the undo button starts it again.
        tap(find("misc/undo-btn"));
        assertEquals(PopperGame.State.ONGOING, game.state);
        assertEquals(0, game.score);
        assertArrayEquals(LevelLoader.load(2).grid, colours());
        // One tap, a snapshot, then a second tap: undo takes back that second tap alone, both
        // score and board.
        tapLargestGroup();
        int[][] before = colours();
        int score = game.score;
        tapLargestGroup();
        tap(find("misc/undo-btn"));
        assertEquals(score, game.score);
        assertArrayEquals(before, colours());
        assertBubblesRestOnTheirCells();
        assertTrue(tapLargestGroup() > 0);

        tap(find("misc/replay-level-btn2"));
        assertEquals(0, game.score);
        assertEquals(0, game.moves);
        assertArrayEquals(LevelLoader.load(2).grid, colours());
        // An undo at once, while a large group is still popping, puts it all back.
        assertTrue(tapLargestGroup() > 5);
        tap(find("misc/undo-btn"));
        assertArrayEquals(LevelLoader.load(2).grid, colours());
        assertBubblesRestOnTheirCells();
    }
}

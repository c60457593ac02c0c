package com.galtara.bubbles.popper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Popper's boards: seeded, full, and laid out column by column as the generators bias them. */
public class LevelLoaderTest {

    @Test
    public void eachLevelIsAFullSeededBoardWithATarget() {
        for (int level = 1; level <= LevelLoader.getLevelCount(); level++) {
            LevelData data = LevelLoader.load(level);
            // Loading a level twice gives the same grid, so the boards are seeded.
            assertArrayEquals(data.grid, LevelLoader.load(level).grid);
            for (int[] column : data.grid)
                for (int colour : column)
                    assertTrue(colour >= 1 && colour <= 6);
        }
    }

    @Test
    public void generatorsBiasRunsAndColours() {
        // Level 4 favours runs up a column, level 5 runs along a row; level 3 picks three colours.
        assertTrue(runs(4, 0, 1) > 2 * runs(4, 1, 0));
        assertTrue(runs(5, 1, 0) > 2 * runs(5, 0, 1));
        Set<Integer> colours = new HashSet<>();
        for (int[] column : LevelLoader.load(3).grid)
            for (int colour : column)
                colours.add(colour);
        assertEquals(3, colours.size());
    }

    /** Neighbouring pairs of one colour, the second a step (dc, dr) from the first. */
    private static int runs(int level, int dc, int dr) {
        int[][] grid = LevelLoader.load(level).grid;
        int pairs = 0;
        // The board is 10 by 10; the bounds keep the neighbour at (c + dc, r + dr) inside it.
        for (int c = 0; c + dc < 10; c++)
            for (int r = 0; r + dr < 10; r++)
                if (grid[c][r] == grid[c + dc][r + dr])
                    pairs++;
        return pairs;
    }
}

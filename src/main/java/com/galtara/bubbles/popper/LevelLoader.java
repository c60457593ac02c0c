package com.galtara.bubbles.popper;

import com.galtara.popper.GridGenerators;

/**
 * the level loader loads levels from the popper pack and
 * generates them as necessary
 */
public final class LevelLoader {

    /** the ids of each level pack in generators, indexed by level number */
    private static int levelIds[] = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };

    private static int seeds[] = new int[] { 42, 42, 42, 42, 42, 42, 42, 42 };

    /** levels have score multipliers - this is the multiplier that one should use */
    private static int scoreMultipliers[] = new int[] { 250, 460, 760, 310, 300, 320, 260, 220 };

    public static int getLevelCount(){
        return seeds.length;
    }

    /**
     * loads the level with the given 1-based number
     */
    public static LevelData load (int level) {
        LevelData data = new LevelData();

        data.score = scoreMultipliers[level - 1] * 5;

        // figure out final grid size
        int width = 10, height = 10;
        data.grid = new int[width][height];

        int temp[][] = new int[height][width];
        int id = levelIds[level - 1];

        if (GridGenerators.instance == null)
            GridGenerators.instance = new GridGenerators();

        GridGenerators.instance.generators.get(id).fill(seeds[level - 1], temp);

        // transpose the generated grid into the level data
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                data.grid[col][row] = temp[row][col];
            }
        }

        return data;
    }

}

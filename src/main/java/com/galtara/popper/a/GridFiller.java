package com.galtara.popper.a;

/**
 * Writes tile types into grid, deterministic for a given seed.
 */
public interface GridFiller {
    void fill(int seed, int[][] grid);
}

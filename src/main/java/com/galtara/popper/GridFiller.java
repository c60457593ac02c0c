/*
 * Writes tile types into a caller-given grid, chosen from an integer seed.
 */
package com.galtara.popper;

public interface GridFiller {
    void fill(int seed, int[][] grid);
}

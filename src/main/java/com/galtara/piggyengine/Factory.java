package com.galtara.piggyengine;

/**
 * Gives the T at a column and row of a grid.
 */
public interface Factory<T> {
    T get(int col, int row);
}

/*
 * Holds a generated level's integer grid and its score value.
 */
package com.galtara.bubbles.popper;

public final class LevelData {
    public int grid[][];

    public int score;
}

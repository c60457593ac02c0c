package com.galtara.bubbles.games;

import com.galtara.bubbles.Bubble;

import java.util.Arrays;

public final class GameSetup {

    public int columns;
    public int rows;
    public int[] shotSchedule;
    public Bubble.Group[] colors;

    /**
     * The colors array always holds the first six Bubble.Group values, whatever the arguments are;
     * shotSchedule is stored without a copy.
     */
    public final void configure(int[] shotSchedule, int columns, int rows) {
        this.shotSchedule = shotSchedule;
        this.columns = columns;
        this.rows = rows;
        this.colors =
                Arrays.copyOf(
                        Bubble.Group.values(), 6);
    }
}

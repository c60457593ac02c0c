/*
 * Holds one decoded level: a width-by-height grid of tile types plus a list of numeric parameters,
 * filled by read from a binary stream. The stream carries a parameter-count byte, that many
 * doubles, width and height bytes, and then run-length (count, type) pairs until every cell is
 * filled.
 */
package com.galtara.bubbles;

import java.io.DataInput;
import java.io.IOException;

public final class LevelData {
    public int width;
    public int height;
    public int[] tiles;
    public String[] labels;
    public double[] params;

    public final int tileAt(int x, int y) {
        return tiles[height * y + x];
    }

    public static LevelData read(DataInput data) throws IOException {
        LevelData level = new LevelData();
        int paramCount = data.readByte();
        level.params = new double[paramCount];
        for (int i = 0; i < paramCount; i++)
            level.params[i] = data.readDouble();

        level.width = data.readByte();
        level.height = data.readByte();
        if (level.width < 0 || level.height < 0)
            throw new IOException("Invalid level size: " + level.width + "x" + level.height);
        level.tiles = new int[level.width * level.height];
        // tiles are run-length encoded as (count, type) pairs
        for (int i = 0; i < level.width * level.height;) {
            int count = data.readByte();
            int type = data.readByte();
            // A run must fit in the cells still left. In a 3x2 level with 4 cells filled, a count
            // of 3 is rejected; a count of 0 consumes a pair but fills nothing.
            if (count < 0 || count > level.tiles.length - i)
                throw new IOException("Invalid tile run length: " + count);
            for (int j = 0; j < count; j++)
                level.tiles[i++] = type;
        }

        return level;
    }
}

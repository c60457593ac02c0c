// Stand-in for the engine's image in memory (libGDX Pixmap): written from the game's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

/** An encoded PNG or JPEG image; it keeps the bytes and reads its size from the header. */
public class Pixmap {
    public final byte[] bytes;
    final int width, height;

    public Pixmap(byte[] encoded, int length) {
        bytes = java.util.Arrays.copyOf(encoded, length);
        // Only the size is read from the header; libGDX decodes the pixels and also loads BMP.
        int[] size = size(bytes);
        width = size[0];
        height = size[1];
    }

    /** Width and height from a PNG's IHDR chunk or a JPEG's start-of-frame segment. */
    private static int[] size(byte[] d) {
        if (d.length >= 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G')
            return new int[] {int32(d, 16), int32(d, 20)};
        if (d.length >= 4 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            int p = 2;
            while (p + 9 < d.length && (d[p] & 0xff) == 0xff) {
                int marker = d[p + 1] & 0xff;
                if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc)
                    return new int[] {int16(d, p + 7), int16(d, p + 5)};
                p += 2 + int16(d, p + 2);
            }
        }
        throw new GdxRuntimeException("Couldn't load image: not a PNG or JPEG file");
    }

    private static int int16(byte[] d, int p) {
        return (d[p] & 0xff) << 8 | d[p + 1] & 0xff;
    }

    private static int int32(byte[] d, int p) {
        return int16(d, p) << 16 | int16(d, p + 2);
    }
}

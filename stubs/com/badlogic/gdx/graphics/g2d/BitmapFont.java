// Stand-in for the engine's bitmap font (libGDX BitmapFont): written from the game's calls; it measures text plainly.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.GdxRuntimeException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A font known by its line height; every character advances half a line height. */
public class BitmapFont {
    private final float lineHeight;

    /** Reads the line height from a bitmap-font text descriptor ({@code common lineHeight=...}). */
    public BitmapFont(com.badlogic.gdx.files.FileHandle file) {
        Matcher common = Pattern.compile("\\blineHeight=(\\d+)").matcher(file.readString());
        if (!common.find())
            throw new GdxRuntimeException("Invalid font file: " + file);
        lineHeight = Integer.parseInt(common.group(1));
    }

    /** A font generated at a size in pixels. */
    public BitmapFont(int size) {
        lineHeight = size;
    }

    /** Width of the text's longest line. */
    public float getTextWidth(CharSequence text) {
        int longest = 0;
        for (String line : text.toString().split("\n", -1))
            longest = Math.max(longest, line.length());
        // Each character counts as half a line height; libGDX measures each glyph.
        return longest * lineHeight / 2;
    }

    /** Height of one line. */
    public float getLineHeight() {
        return lineHeight;
    }

    /** Releases the font; nothing is held. */
    public void dispose() {
    }
}

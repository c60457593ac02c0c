// Stand-in for the engine's FreeType font generator (libGDX FreeTypeFontGenerator): written from the game's calls.
package com.badlogic.gdx.graphics.g2d.freetype;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Makes plain fonts of a given size from a TrueType or OpenType file, which must exist. */
public class FreeTypeFontGenerator {
    public FreeTypeFontGenerator(com.badlogic.gdx.files.FileHandle file) {
        if (!file.exists())
            throw new GdxRuntimeException("Couldn't load font file: " + file);
    }

    public com.badlogic.gdx.graphics.g2d.BitmapFont generateFont(FreeTypeFontParameter parameter) {
        // The line height is the size here; libGDX takes it from the face's metrics.
        return new com.badlogic.gdx.graphics.g2d.BitmapFont(parameter.size);
    }

    /** Releases the generator; nothing is held. */
    public void dispose() {
    }

    /**
     * What a font is made with: size, colour, border width and colour, straight border, characters,
     * flip, filters. Only the size shapes the plain font.
     */
    public static class FreeTypeFontParameter {
        public int size;
        public Color color, borderColor;
        public float borderWidth;
        public boolean borderStraight, flip;
        public String characters;
        public Texture.TextureFilter minFilter, magFilter;
    }
}

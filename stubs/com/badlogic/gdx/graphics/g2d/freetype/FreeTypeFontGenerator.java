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

    public com.badlogic.gdx.graphics.g2d.b a(b parameter) {
        return new com.badlogic.gdx.graphics.g2d.b(parameter.a);
    }

    /** Releases the generator; nothing is held. */
    public void c() {
    }

    /**
     * What a font is made with: size {@code a}, colour {@code d}, border width {@code g} and colour
     * {@code h}, straight border {@code i}, characters {@code p}, flip {@code s}, filters {@code u}
     * and {@code v}. Only the size shapes the plain font.
     */
    public static class b {
        public int a;
        public Color d, h;
        public float g;
        public boolean i, s;
        public String p;
        public Texture.TextureFilter u, v;
    }
}

// Stand-in for the engine's texture atlas under its short name (libGDX TextureAtlas): written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** The texture atlas under its short name. */
public class l extends TextureAtlas {
    public l(com.badlogic.gdx.files.FileHandle file) {
        super(file);
    }

    public a a(String name) {
        return findRegion(name);
    }

    /** An atlas region: its name and its offsets ({@code c} in x, {@code d} in y) from trimming. */
    public static class a extends m {
        public String name;
        public float c, d;

        a(Texture page, String name) {
            super(page, 0, 0, 0, 0);
            this.name = name;
        }

        a(a other) {
            super(other);
            name = other.name;
            c = other.c;
            d = other.d;
        }
    }
}

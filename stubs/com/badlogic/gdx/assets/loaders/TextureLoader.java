// Stand-in for the engine's texture loader (libGDX TextureLoader): written from the game's calls.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;

/** Holds the texture loader's parameters. */
public final class TextureLoader {
    /** Filters a texture is loaded with: {@code minFilter} minifying, {@code magFilter} magnifying. */
    public static class TextureParameter {
        /**
         * Null by default; libGDX's are Nearest.
         */
        public Texture.TextureFilter minFilter, magFilter;
    }
}

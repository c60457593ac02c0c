// Stand-in for the engine's texture loader (libGDX TextureLoader): written from the game's calls.
package com.badlogic.gdx.a.a;

import com.badlogic.gdx.graphics.Texture;

/** Holds the texture loader's parameters. */
public final class p {
    /** Filters a texture is loaded with: {@code f} minifying, {@code g} magnifying. */
    public static class b {
        public Texture.TextureFilter f, g;
    }
}

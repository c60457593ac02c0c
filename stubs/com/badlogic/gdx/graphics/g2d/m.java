// Stand-in for the engine's texture region under its short name (libGDX TextureRegion): written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** The texture region under its short name. */
public class m extends TextureRegion {
    public m(Texture texture) {
        super(texture);
    }

    public m(Texture texture, int x, int y, int width, int height) {
        super(texture, x, y, width, height);
    }

    public m(TextureRegion other) {
        super(other);
    }

    public void a(boolean x, boolean y) {
        flip(x, y);
    }
}

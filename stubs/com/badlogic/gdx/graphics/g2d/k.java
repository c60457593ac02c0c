// Stand-in for the engine's sprite batch under its short name (libGDX SpriteBatch): written from the game's calls; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/**
 * The sprite batch. The game casts a stage's batch to both this and {@link SpriteBatch}, so a
 * batch is made as a {@code SpriteBatch}.
 */
public class k implements a {
    /** Draws a quad given as vertices; plain. */
    public void a(Texture texture, float[] vertices, int offset, int count) {
    }
}

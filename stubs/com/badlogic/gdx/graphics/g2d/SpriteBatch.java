// Stand-in for the engine's sprite batch (libGDX SpriteBatch): written from the game's calls; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** The sprite batch: it keeps the blend function and draws nothing. */
public class SpriteBatch implements Batch {
    private int blendSource = 770, blendDestination = 771;

    public void draw(Texture texture, float x, float y, float width, float height) {
    }

    /** Draws a quad given as vertices; plain. */
    public void draw(Texture texture, float[] vertices, int offset, int count) {
    }

    public void setBlendFunction(int source, int destination) {
        blendSource = source;
        blendDestination = destination;
    }

    public int getBlendSrcFunc() {
        return blendSource;
    }

    public int getBlendDstFunc() {
        return blendDestination;
    }
}

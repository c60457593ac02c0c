// Stand-in for the engine's sprite batch (libGDX SpriteBatch): written from the game's calls; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** The sprite batch under its real name: the real-named calls hand on to the short ones. */
public class SpriteBatch extends k {
    private int blendSource = 770, blendDestination = 771;

    public void setColor(float red, float green, float blue, float alpha) {
        a(red, green, blue, alpha);
    }

    public void draw(TextureRegion region, float x, float y, float width, float height) {
        a(region, x, y, width, height);
    }

    public void draw(Texture texture, float x, float y, float width, float height) {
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

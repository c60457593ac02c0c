// Stand-in for the engine's scene2d drawable (libGDX Drawable): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

/** Something an image draws: its natural size, and its drawing into a box. */
public interface Drawable {
    float getMinWidth();

    float getMinHeight();

    void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, float width, float height);
}

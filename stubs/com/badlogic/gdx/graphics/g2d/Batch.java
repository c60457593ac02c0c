// Stand-in for the engine's batch (libGDX Batch): written from the game's calls; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

/** What the game calls on a batch; drawing is plain, so every call does nothing. */
public interface Batch {
    /** Begins a frame's drawing. */
    default void begin() {
    }

    /** Ends a frame's drawing. */
    default void end() {
    }

    default void setProjectionMatrix(Matrix4 projection) {
    }

    default void setColor(Color tint) {
    }

    default void setColor(float red, float green, float blue, float alpha) {
    }

    default void draw(TextureRegion region, float x, float y) {
    }

    default void draw(TextureRegion region, float x, float y, float width, float height) {
    }

    default void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
    }
}

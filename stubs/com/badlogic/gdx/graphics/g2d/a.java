// Stand-in for the engine's batch under its short name (libGDX Batch): written from the game's calls; it draws nothing.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

/** What the game calls on a batch; drawing is plain, so every call does nothing. */
public interface a extends Batch {
    /** Begins a frame's drawing. */
    default void a() {
    }

    /** Ends a frame's drawing. */
    default void b() {
    }

    default void a(Matrix4 projection) {
    }

    default void a(Color tint) {
    }

    default void a(float red, float green, float blue, float alpha) {
    }

    default void a(TextureRegion region, float x, float y) {
    }

    default void a(TextureRegion region, float x, float y, float width, float height) {
    }

    default void a(TextureRegion region, float x, float y, float originX, float originY, float width,
            float height, float scaleX, float scaleY, float rotation) {
    }
}

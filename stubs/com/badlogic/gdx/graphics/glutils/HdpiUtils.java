// Stand-in for the engine's HiDPI helper (libGDX HdpiUtils): written from the game's calls.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.Gdx;

/** Turns logical screen coordinates into back-buffer ones. */
public final class HdpiUtils {
    private HdpiUtils() {
    }

    public static int toBackBufferX(int logicalX) {
        return (int) (logicalX * Gdx.graphics.getBackBufferWidth() / (float) Gdx.graphics.getWidth());
    }

    public static int toBackBufferY(int logicalY) {
        return (int) (logicalY * Gdx.graphics.getBackBufferHeight() / (float) Gdx.graphics.getHeight());
    }
}

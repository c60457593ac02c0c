// Stand-in for the engine's GL interface (libGDX GL20): written from the game's calls; every call does nothing.
package com.badlogic.gdx.graphics;

/** The GL calls the game makes; drawing is plain, so none of them does anything. */
public class GL20 {
    public static final int GL_ONE = 1;

    public void glClear(int mask) {
    }

    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    public void glEnable(int capability) {
    }

    public void glBlendFunc(int source, int destination) {
    }

    public void glViewport(int x, int y, int width, int height) {
    }
}

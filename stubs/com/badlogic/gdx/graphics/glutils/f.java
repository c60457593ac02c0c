// Stand-in for the engine's HiDPI helper (libGDX HdpiUtils): written from the game's calls.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.e;

/** Turns logical screen coordinates into back-buffer ones. */
public final class f {
    private f() {
    }

    public static int a(int logicalX) {
        return (int) (logicalX * e.b.c() / (float) e.b.a());
    }

    public static int b(int logicalY) {
        return (int) (logicalY * e.b.d() / (float) e.b.b());
    }
}

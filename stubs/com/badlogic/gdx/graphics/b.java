// Stand-in for the engine's colour under its short name (libGDX Color): written from the game's calls.
package com.badlogic.gdx.graphics;

/** The colour under its short name; its constants are those of {@link Color}. */
public class b extends Color {
    public b(float red, float green, float blue, float alpha) {
        super(red, green, blue, alpha);
    }
}

// Stand-in for the engine's scene2d label under its real name (libGDX Label): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;

/** The label under its real name; its members are those of {@link d}. */
public class Label extends d {
    /** The label style under its real name. */
    public static class LabelStyle extends d.a {
        public LabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font, Color color) {
            super(font, color);
        }
    }

    public Label(CharSequence text, LabelStyle style) {
        super(text, style);
    }
}

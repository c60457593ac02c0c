// Stand-in for the engine's scene2d label (libGDX Label): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.StringBuilder;

/** A line of text in a font, measured plainly; drawing is plain. */
public class d extends com.badlogic.gdx.scenes.scene2d.b {
    /** The text, which may be edited in place (then call {@link #p()}). */
    public final StringBuilder t_4 = new StringBuilder();
    private a style;
    private float fontScale = 1;

    /** A label's style: its font and colour. */
    public static class a {
        public com.badlogic.gdx.graphics.g2d.BitmapFont a;
        Color color;

        public a() {
        }

        public a(com.badlogic.gdx.graphics.g2d.BitmapFont font, Color color) {
            a = font;
            this.color = color;
        }
    }

    public d(CharSequence text, a style) {
        this.style = style;
        a(text);
        l();
    }

    /** Sets the text. */
    public void a(CharSequence text) {
        String value = text.toString();
        t_4.setLength(0);
        t_4.append(value);
        p();
    }

    /** Sets the style. */
    public void a(a style) {
        this.style = style;
        p();
    }

    /** Sets the font scale. */
    public void f(float scale) {
        fontScale = scale;
        p();
    }

    /** Sizes the label to its text. */
    public void l() {
        b(n(), o());
    }

    /** The text's width. */
    public float n() {
        return style.a.getTextWidth(t_4.toString()) * fontScale;
    }

    /** The text's height. */
    public float o() {
        return t_4.toString().split("\n", -1).length * style.a.getLineHeight() * fontScale;
    }

    /** The text changed: a layout group holding the label lays out again. */
    public void p() {
        if (a_4 instanceof i)
            ((i) a_4).m();
    }
}

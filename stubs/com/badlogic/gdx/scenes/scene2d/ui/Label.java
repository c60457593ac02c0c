// Stand-in for the engine's scene2d label (libGDX Label): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.StringBuilder;

/** A line of text in a font, measured plainly; drawing is plain. */
public class Label extends com.badlogic.gdx.scenes.scene2d.Actor {
    /** The text, which may be edited in place (then call {@link #invalidateHierarchy()}). */
    public final StringBuilder text = new StringBuilder();
    private LabelStyle style;
    private float fontScale = 1;

    /** A label's style: its font and colour. */
    public static class LabelStyle {
        public com.badlogic.gdx.graphics.g2d.BitmapFont font;
        Color color;

        public LabelStyle() {
        }

        public LabelStyle(com.badlogic.gdx.graphics.g2d.BitmapFont font, Color color) {
            this.font = font;
            this.color = color;
        }
    }

    public Label(CharSequence text, LabelStyle style) {
        this.style = style;
        setText(text);
        pack();
    }

    /** Sets the text. */
    public void setText(CharSequence text) {
        String value = text.toString();
        this.text.setLength(0);
        this.text.append(value);
        invalidateHierarchy();
    }

    /** Sets the style. */
    public void setStyle(LabelStyle style) {
        this.style = style;
        invalidateHierarchy();
    }

    /** Sets the font scale. */
    public void setFontScale(float scale) {
        fontScale = scale;
        invalidateHierarchy();
    }

    /** Sizes the label to its text. */
    public void pack() {
        setSize(getPrefWidth(), getPrefHeight());
    }

    /** The text's width. */
    public float getPrefWidth() {
        return style.font.getTextWidth(text.toString()) * fontScale;
    }

    /** The text's height. */
    public float getPrefHeight() {
        return text.toString().split("\n", -1).length * style.font.getLineHeight() * fontScale;
    }

    /** The text changed: a layout group holding the label lays out again. */
    public void invalidateHierarchy() {
        // Lays out the direct parent at once; libGDX defers layout and marks every ancestor.
        if (parent instanceof WidgetGroup)
            ((WidgetGroup) parent).layout();
    }
}

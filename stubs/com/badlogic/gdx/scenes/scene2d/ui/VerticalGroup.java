// Stand-in for the engine's scene2d vertical group (libGDX VerticalGroup): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stacks its children top to bottom, centred, {@link #space} apart, each at its preferred size. */
public class VerticalGroup extends WidgetGroup {
    /** The space between children. */
    public float space;

    @Override
    public void layout() {
        float width = Math.max(getWidth(), getPrefWidth()), y = getHeight() > 0 ? getHeight() : getPrefHeight();
        for (Actor child : children) {
            float childWidth = prefWidth(child), childHeight = prefHeight(child);
            y -= childHeight;
            child.setBounds((width - childWidth) / 2, y, childWidth, childHeight);
            y -= space;
        }
    }

    @Override
    public float getPrefWidth() {
        float width = 0;
        for (Actor child : children)
            width = Math.max(width, prefWidth(child));
        return width;
    }

    @Override
    public float getPrefHeight() {
        float height = Math.max(0, children.size() - 1) * space;
        for (Actor child : children)
            height += prefHeight(child);
        return height;
    }
}

// Stand-in for the engine's scene2d horizontal group (libGDX HorizontalGroup): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

/** Lines its children up left to right, centred vertically, each at its preferred size. */
public class HorizontalGroup extends WidgetGroup {
    @Override
    public void layout() {
        float height = Math.max(getHeight(), getPrefHeight()), x = 0;
        for (com.badlogic.gdx.scenes.scene2d.Actor child : children) {
            float childWidth = prefWidth(child), childHeight = prefHeight(child);
            child.setBounds(x, (height - childHeight) / 2, childWidth, childHeight);
            x += childWidth;
        }
    }

    @Override
    public float getPrefWidth() {
        float width = 0;
        for (com.badlogic.gdx.scenes.scene2d.Actor child : children)
            width += prefWidth(child);
        return width;
    }

    @Override
    public float getPrefHeight() {
        float height = 0;
        for (com.badlogic.gdx.scenes.scene2d.Actor child : children)
            height = Math.max(height, prefHeight(child));
        return height;
    }
}

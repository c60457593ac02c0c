// Stand-in for the engine's scene2d horizontal group (libGDX HorizontalGroup): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

/** Lines its children up left to right, centred vertically, each at its preferred size. */
public class b extends i {
    @Override
    public void m() {
        float height = Math.max(g(), o()), x = 0;
        for (com.badlogic.gdx.scenes.scene2d.b child : children) {
            float childWidth = prefWidth(child), childHeight = prefHeight(child);
            child.a(x, (height - childHeight) / 2, childWidth, childHeight);
            x += childWidth;
        }
    }

    @Override
    public float n() {
        float width = 0;
        for (com.badlogic.gdx.scenes.scene2d.b child : children)
            width += prefWidth(child);
        return width;
    }

    @Override
    public float o() {
        float height = 0;
        for (com.badlogic.gdx.scenes.scene2d.b child : children)
            height = Math.max(height, prefHeight(child));
        return height;
    }
}

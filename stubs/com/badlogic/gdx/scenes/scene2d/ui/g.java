// Stand-in for the engine's scene2d vertical group (libGDX VerticalGroup): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.b;

/** Stacks its children top to bottom, centred, {@link #v} apart, each at its preferred size. */
public class g extends i {
    /** The space between children. */
    public float v;

    @Override
    public void m() {
        float width = Math.max(f(), n()), y = g() > 0 ? g() : o();
        for (b child : children) {
            float childWidth = prefWidth(child), childHeight = prefHeight(child);
            y -= childHeight;
            child.a((width - childWidth) / 2, y, childWidth, childHeight);
            y -= v;
        }
    }

    @Override
    public float n() {
        float width = 0;
        for (b child : children)
            width = Math.max(width, prefWidth(child));
        return width;
    }

    @Override
    public float o() {
        float height = Math.max(0, children.size() - 1) * v;
        for (b child : children)
            height += prefHeight(child);
        return height;
    }
}

// Stand-in for the engine's scene2d widget group (libGDX WidgetGroup): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** A group that places its children itself; it lays them out again before each draw. */
public class WidgetGroup extends com.badlogic.gdx.scenes.scene2d.Group {
    /** Places the children; this base leaves them where they are. */
    public void layout() {
    }

    /** The preferred width. */
    public float getPrefWidth() {
        return 0;
    }

    /** The preferred height. */
    public float getPrefHeight() {
        return 0;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Lays out on every draw; libGDX's WidgetGroup does so only when invalidated.
        layout();
        super.draw(batch, parentAlpha);
    }

    @Override
    public void addActor(Actor actor) {
        super.addActor(actor);
        layout();
    }

    /** A child's preferred width: a label's or layout group's, else its width. */
    static float prefWidth(Actor child) {
        return child instanceof Label ? ((Label) child).getPrefWidth() : child instanceof WidgetGroup ? ((WidgetGroup) child).getPrefWidth() : child.getWidth();
    }

    static float prefHeight(Actor child) {
        return child instanceof Label ? ((Label) child).getPrefHeight() : child instanceof WidgetGroup ? ((WidgetGroup) child).getPrefHeight() : child.getHeight();
    }
}

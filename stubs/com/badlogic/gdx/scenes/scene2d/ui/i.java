// Stand-in for the engine's scene2d widget group (libGDX WidgetGroup): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.b;

/** A group that places its children itself; it lays them out again before each draw. */
public class i extends com.badlogic.gdx.scenes.scene2d.e {
    /** Places the children; this base leaves them where they are. */
    public void m() {
    }

    /** The preferred width. */
    public float n() {
        return 0;
    }

    /** The preferred height. */
    public float o() {
        return 0;
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        m();
        super.a(batch, parentAlpha);
    }

    @Override
    public void b(b actor) {
        super.b(actor);
        m();
    }

    /** A child's preferred width: a label's or layout group's, else its width. */
    static float prefWidth(b child) {
        return child instanceof d ? ((d) child).n() : child instanceof i ? ((i) child).n() : child.f();
    }

    static float prefHeight(b child) {
        return child instanceof d ? ((d) child).o() : child instanceof i ? ((i) child).o() : child.g();
    }
}

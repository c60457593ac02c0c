// Stand-in for the engine's visible action (libGDX VisibleAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Sets the target actor's visibility to {@link #d}. */
public class q extends Action {
    public boolean d;

    @Override
    public boolean a(float delta) {
        target.g_3 = d;
        return true;
    }
}

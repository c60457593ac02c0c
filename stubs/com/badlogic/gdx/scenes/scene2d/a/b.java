// Stand-in for the engine's add action (libGDX AddAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;

/** Gives its action {@link #d} to the target actor, once. */
public class b extends Action {
    public a_2 d;

    @Override
    public boolean a(float delta) {
        target.a(d);
        return true;
    }
}

// Stand-in for the engine's remove action (libGDX RemoveAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;

/** Takes its action {@link #d} off the target actor, once. */
public class j extends Action {
    public a_2 d;

    @Override
    public boolean a(float delta) {
        target.removeAction(d);
        return true;
    }
}

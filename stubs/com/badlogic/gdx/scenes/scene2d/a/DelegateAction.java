// Stand-in for the engine's delegate action (libGDX DelegateAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b;

/** An action that wraps another, passing on its actor and its restart. */
public abstract class DelegateAction extends Action {
    a_2 action;

    @Override
    public void E_() {
        if (action != null)
            action.E_();
    }

    @Override
    public void setActor(b actor) {
        if (action != null)
            action.setActor(actor);
        super.setActor(actor);
    }
}

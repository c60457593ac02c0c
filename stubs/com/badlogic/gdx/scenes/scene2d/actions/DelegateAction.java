// Stand-in for the engine's delegate action (libGDX DelegateAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** An action that wraps another, passing on its actor and its restart. */
public abstract class DelegateAction extends Action {
    /**
     * setTarget isn't passed on, unlike libGDX.
     */
    Action action;

    @Override
    public void restart() {
        if (action != null)
            action.restart();
    }

    @Override
    public void setActor(Actor actor) {
        if (action != null)
            action.setActor(actor);
        super.setActor(actor);
    }
}

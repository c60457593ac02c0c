// Stand-in for the engine's remove action (libGDX RemoveAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Takes its action {@link #action} off the target actor, once. */
public class RemoveAction extends Action {
    public Action action;

    @Override
    public boolean act(float delta) {
        target.removeAction(action);
        return true;
    }
}

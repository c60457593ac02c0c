// Stand-in for the engine's add action (libGDX AddAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Gives its action {@link #action} to the target actor, once. */
public class AddAction extends Action {
    public Action action;

    @Override
    public boolean act(float delta) {
        target.addAction(action);
        return true;
    }
}

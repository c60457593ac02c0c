// Stand-in for the engine's visible action (libGDX VisibleAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Sets the target actor's visibility to {@link #visible}. */
public class VisibleAction extends Action {
    public boolean visible;

    @Override
    public boolean act(float delta) {
        target.visible = visible;
        return true;
    }
}

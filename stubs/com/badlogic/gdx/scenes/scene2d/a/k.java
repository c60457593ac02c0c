// Stand-in for the engine's remove-actor action (libGDX RemoveActorAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Takes the target actor off its parent, once. */
public class k extends Action {
    private boolean removed;

    @Override
    public boolean a(float delta) {
        if (!removed) {
            removed = true;
            target.b();
        }
        return true;
    }

    @Override
    public void E_() {
        removed = false;
    }
}

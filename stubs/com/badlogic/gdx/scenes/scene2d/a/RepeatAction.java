// Stand-in for the engine's repeat action (libGDX RepeatAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

/** Runs its action over and over, never ending. */
public class RepeatAction extends DelegateAction {
    @Override
    public boolean a(float delta) {
        if (action.a(delta))
            action.E_();
        return false;
    }
}

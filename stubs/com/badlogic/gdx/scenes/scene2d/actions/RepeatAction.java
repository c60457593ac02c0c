// Stand-in for the engine's repeat action (libGDX RepeatAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

/** Runs its action over and over, never ending. */
public class RepeatAction extends DelegateAction {
    @Override
    public boolean act(float delta) {
        // Never ends; libGDX's RepeatAction stops after its repeat count.
        if (action.act(delta))
            action.restart();
        return false;
    }
}

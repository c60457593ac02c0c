// Stand-in for the engine's delay action (libGDX DelayAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

/** Waits a duration, then runs its action, if any. */
public class DelayAction extends DelegateAction {
    float duration;
    private float time;

    @Override
    public boolean act(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration)
                return false;
            delta = time - duration;
        }
        return action == null || action.act(delta);
    }

    @Override
    public void restart() {
        super.restart();
        time = 0;
    }
}

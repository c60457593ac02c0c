// Stand-in for the engine's delay action (libGDX DelayAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

/** Waits a duration, then runs its action, if any. */
public class d extends DelegateAction {
    float duration;
    private float time;

    @Override
    public boolean a(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration)
                return false;
            delta = time - duration;
        }
        return action == null || action.a(delta);
    }

    @Override
    public void E_() {
        super.E_();
        time = 0;
    }
}

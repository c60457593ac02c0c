// Stand-in for the engine's timed action (libGDX TemporalAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

/** An action that runs for a duration, telling its subclass how far along it is (0 to 1, interpolated). */
public abstract class TemporalAction extends Action {
    /** The duration, in seconds. */
    public float duration;
    /** The interpolation, or null for linear. */
    public Interpolation interpolation;
    private float time;
    private boolean began, ended;

    @Override
    public boolean act(float delta) {
        if (ended)
            return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        ended = time >= duration;
        float percent = ended ? 1 : time / duration;
        update(interpolation == null ? percent : interpolation.apply(percent));
        // Neither end() nor reverse exists here; libGDX's TemporalAction has both.
        return ended;
    }

    @Override
    public void restart() {
        time = 0;
        began = ended = false;
    }

    /** Called on the first frame. */
    protected void begin() {
    }

    /** Called each frame with how far along the action is. */
    protected abstract void update(float percent);
}

// Stand-in for the engine's alpha action (libGDX AlphaAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

/** Fades the actor's alpha to {@link #d}. */
public class c extends TemporalAction {
    /** The alpha reached at the end. */
    public float d;
    private float start;

    @Override
    protected void begin() {
        start = target.getAlpha();
    }

    @Override
    protected void update(float percent) {
        target.setAlpha(start + (d - start) * percent);
    }
}

// Stand-in for the engine's alpha action (libGDX AlphaAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

/** Fades the actor's alpha to {@link #alpha}. */
public class AlphaAction extends TemporalAction {
    /** The alpha reached at the end. */
    public float alpha;
    private float start;

    @Override
    protected void begin() {
        start = target.getAlpha();
    }

    @Override
    protected void update(float percent) {
        target.setAlpha(start + (alpha - start) * percent);
    }
}

// Stand-in for the engine's scale-to action (libGDX ScaleToAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

/** Scales the actor to a scale. */
public class ScaleToAction extends TemporalAction {
    float endX, endY;
    private float startX, startY;

    @Override
    protected void begin() {
        startX = target.getScaleX();
        startY = target.getScaleY();
    }

    @Override
    protected void update(float percent) {
        target.setScale(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}

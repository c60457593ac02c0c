// Stand-in for the engine's move-to action (libGDX MoveToAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

/** Moves the actor to a position. */
public class MoveToAction extends TemporalAction {
    float endX, endY;
    private float startX, startY;

    @Override
    protected void begin() {
        startX = target.x;
        startY = target.y;
    }

    @Override
    protected void update(float percent) {
        target.setPosition(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}

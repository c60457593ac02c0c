// Stand-in for the engine's move-to action (libGDX MoveToAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

/** Moves the actor to a position. */
public class g extends TemporalAction {
    float endX, endY;
    private float startX, startY;

    @Override
    protected void begin() {
        startX = target.i_3;
        startY = target.j;
    }

    @Override
    protected void update(float percent) {
        target.a(startX + (endX - startX) * percent, startY + (endY - startY) * percent);
    }
}

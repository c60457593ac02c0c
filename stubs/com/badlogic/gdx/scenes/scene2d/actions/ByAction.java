// Stand-in for the engine's move-by and rotate-by actions (libGDX MoveByAction, RotateByAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

/** Moves and turns the actor by amounts spread over the duration. */
public class ByAction extends TemporalAction {
    float amountX, amountY, degrees;
    private float done;

    @Override
    protected void update(float percent) {
        float step = percent - done;
        done = percent;
        target.setPosition(target.x + amountX * step, target.y + amountY * step);
        target.setRotation(target.getRotation() + degrees * step);
    }

    @Override
    public void restart() {
        super.restart();
        done = 0;
    }
}

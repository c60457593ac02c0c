/*
 * Tracks the primary pointer in an actor's local coordinates and keeps the previous pressed state
 * for edge detection. update must be called once per frame before the query methods.
 */
package com.galtara.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class TouchState {

    public Vector2 position;
    public boolean down;
    public boolean wasDown;
    public Actor target;

    public TouchState(Actor _target) {
        this.position = new Vector2();
        this.target = _target;
    }

    public void update() {

        this.position.set(Gdx.input.getX(), Gdx.input.getY());
        this.target.screenToLocalCoordinates(this.position);

        // Copying down before reading new input is what lets the just-pressed and just-released
        // checks compare two frames.
        this.wasDown = this.down;
        this.down = Gdx.input.isTouched();
    }

    public boolean isJustPressed() {
        return this.down && !this.wasDown;
    }

    public boolean isJustReleased() {
        return this.wasDown && !this.down;
    }

}

package com.galtara.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.b;

public final class TouchState {

    public Vector2 position;
    public boolean down;
    public boolean wasDown;
    public b target;

    public TouchState(b _target) {
        this.position = new Vector2();
        this.target = _target;
    }

    /**
     * Call exactly once per frame. wasDown holds the previous call's value, so the just-pressed
     * and just-released checks span one update.
     */
    public void update() {

        this.position.set(Gdx.input.getX(), Gdx.input.getY());
        this.target.a(this.position);

        this.wasDown = this.down;
        this.down = Gdx.input.isTouched();
    }

    /**
     * True for one update only, the first one after the press.
     */
    public boolean isJustPressed() {
        return this.down && !this.wasDown;
    }

    public boolean isJustReleased() {
        return this.wasDown && !this.down;
    }

}

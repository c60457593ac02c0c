// Stand-in for the engine's camera (libGDX Camera): written from the game's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/** A camera: where it looks ({@link #position}) and how much of the world it shows ({@link #viewportWidth} by {@link #viewportHeight}). */
public abstract class Camera {
    /** The position. */
    public final Vector3 position = new Vector3();
    /** The viewport width and height, in world units. */
    public float viewportWidth, viewportHeight;

    /** Updates the camera after a change; nothing is rendered, so there is nothing to compute. */
    public void update() {
    }
}

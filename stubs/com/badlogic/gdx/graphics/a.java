// Stand-in for the engine's camera (libGDX Camera): written from the game's calls.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Vector3;

/** A camera: where it looks ({@link #a}) and how much of the world it shows ({@link #j} by {@link #k}). */
public abstract class a {
    /** The position. */
    public final Vector3 a = new Vector3();
    /** The viewport width and height, in world units. */
    public float j, k;

    /** Updates the camera after a change; nothing is rendered, so there is nothing to compute. */
    public void a() {
    }
}

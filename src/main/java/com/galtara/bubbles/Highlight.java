/*
 * Per-instance sprite, origin, lifetime and speed; the static scale bounds are shared by all
 * instances.
 */
package com.galtara.bubbles;

public final class Highlight {
    public float originX, originY;
    public com.badlogic.gdx.graphics.g2d.TextureRegion sprite;
    public float lifetime;
    public float speed;
    public static float minScale, maxScale;
}

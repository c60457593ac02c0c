package com.galtara.geom;

/**
 * Position, size, scale and pivot of a sprite.
 */
public final class Transform {

    public float x;

    public float y;

    public float width;

    public float height;

    /**
     * One means unscaled size; pivot defaults to the lower left corner.
     */
    public float scale = 1.0f;

    public float pivotX = 0;

    public float pivotY = 0;
}

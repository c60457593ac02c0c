/*
 * A point with radius, velocity and acceleration, moved by update, tested against a rectangle by
 * isOutside and kept inside one by bounceWithin. It never finishes by itself, so an EntityPool
 * drops it only when it leaves the bounds; reset lets the pool reuse it.
 */
package com.galtara.piggyengine;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;
import com.galtara.util.MathUtil;

public class Particle implements Pool.Poolable, Updatable {
    //POSITION
    // particle pos
    public float posX, posY;
    // particle radius
    public float radius;

    //VELOCITY
    // velocity
    public float velX, velY;
    // acceleration
    public float accX, accY;

    @Override
    public void reset() {
        // Acceleration is not cleared here, so a reused particle keeps the last acceleration set
        // on it.
        posX = posY = radius = velX = velY = 0.0f;
    }

    private Particle(float atX, float atY) { // TODO: swap to vector?
        posX = atX;
        posY = atY;
        velX = velY = accX = accY = 0.0f;
        radius = 0.0f;
    }

    public Particle(float atX, float atY, byte bit) {
        this(atX, atY);
    }

    public Particle() {
        reset();
    }

    public final Particle setPosition(float atX, float atY) {
        posX = atX;
        posY = atY;

        return this;
    }

    /** Points the velocity along an angle in radians, at unit speed. */
    public final Particle setDirection(float angle) {
        velX = MathUtil.cos(angle);
        velY = MathUtil.sin(angle);
        return this;
    }

    /**
     * Sends the particle straight along y; a negative speed moves it toward lower y.
     */
    public Particle launchY(float speedY) {
        velX = 0.0f;
        velY = speedY;
        return this;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public void update(float delta) {
        // Velocity is updated before position, so this step's acceleration already moves it: vel
        // 10, acc 2 and delta 0.5 give vel 11 and a move of 5.5.
        velX += accX * delta;
        velY += accY * delta;

        posX += velX * delta;
        posY += velY * delta;
    }

    @Override
    public boolean isOutside(Rectangle wall, float outerMargin) {
        float minX = wall.x;
        float maxX = wall.x + wall.width;
        float minY = wall.y;
        float maxY = wall.y + wall.height;
        // A positive margin shrinks the box, a negative one grows it.
        float margin = radius + outerMargin;
        return posX < minX + margin || posX > maxX - margin
            || posY < minY + margin || posY > maxY - margin;
    }

    /**
     * Clamps each axis to the box shrunk by radius plus radiusScale and flips that velocity
     * component; both axes can reflect in one call. With minX 0, radius 5, posX 3 and velX -20,
     * posX becomes 5, velX 20, and it returns true.
     */
    public final boolean bounceWithin(float minX, float minY, float maxX, float maxY, float radiusScale) {
        boolean reflected = false;
        float radius = this.radius + radiusScale;

        if (posX < minX + radius) {
            posX = minX + radius;
            velX *= -1.0f;
            reflected = true;
        } else if (posX > maxX - radius) {
            posX = maxX - radius;
            velX *= -1.0f;
            reflected = true;
        }

        if (posY < minY + radius) {
            posY = minY + radius;
            velY *= -1.0f;
            reflected = true;
        } else if (posY > maxY - radius) {
            posY = maxY - radius;
            velY *= -1.0f;
            reflected = true;
        }

        return reflected;
    }
}

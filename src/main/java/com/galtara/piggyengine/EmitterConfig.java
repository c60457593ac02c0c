/*
 * Holds min/max ranges for a particle's launch angle in radians (a full turn by default), its
 * speed and its size.
 */
package com.galtara.piggyengine;

// TODO: use gdx particle effects
public final class EmitterConfig {
    public float minAngle = 0.0f;
    public float maxAngle = 6.2831855f;
    public float minSpeed = 50.0f;
    public float maxSpeed = 100.0f;
    public float minSize = 5.0f;
    public float maxSize = 10.0f;
}

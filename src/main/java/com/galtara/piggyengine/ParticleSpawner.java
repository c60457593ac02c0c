package com.galtara.piggyengine;

import com.galtara.util.MathUtil;

/**
 * Holds shared emission parameters. Subclasses set each new particle's state in initParticle.
 */
public abstract class ParticleSpawner<T extends Particle> {
    public float areaWidth, areaHeight;
    public float drag;
    public float minSpeed, maxSpeed;
    public float gravity;
    public float angle;

    public EntityPool<T> pool;

    public ParticleSpawner(EntityPool<T> particlePool) {
        this.pool = particlePool;

        // TODO: inject
        this.areaWidth = this.areaHeight = 300.0f;
        this.drag = 0.3f;
        this.minSpeed = 50.0f;
        this.maxSpeed = 100.0f;
        this.gravity = 2.0f;
        angle = 0.0f;
    }

    public abstract void initParticle(Particle particle);

    /** Spawn point and half-width of the spawn line, spawn angles in radians, particles a second. */
    public float x, y, spread, minAngle, maxAngle, rate;
    /** Particles owed but not yet spawned, carried between frames. */
    public float accumulator;

    /** Gives a particle just taken from the pool and pointed its speed, then its own state. */
    public void add(Particle particle) {
        float speed = MathUtil.randomFloatBetween(minSpeed, maxSpeed);
        particle.velX *= speed;
        particle.velY *= speed;
        initParticle(particle);
    }
}

package com.galtara.piggyengine.b;

import com.galtara.piggyengine.Particle;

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

    public abstract void initParticle(T particle);
}

package com.galtara.piggy.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.piggyengine.Particle;
import com.galtara.piggyengine.Updatable;

/** A particle that bounces off the borders of a rectangle. */
public final class Bouncer extends Particle implements Updatable {

	/** Boundaries the particle is bouncing off of. */
	Rectangle bounds = new Rectangle();
	
	/** Number of bounces so far. */
	private int bounceCount;
	
	/** Defines properties for particles of this kind. */
	static float minSpeed = 80f, maxSpeed = 100f;
	private static float damping = 2, maxX = 5;
	static float minDelay = 10, maxDelay = 20;

	/** Rate at which the size changes. */
	float velocity;
	
	private static int maxBounces = 0;
	
	/** Alpha multiplier of particle. */
	public float alphaScale;
	
	/**
	 * bounceCount must clear here, or a reused particle would finish at once.
	 */
	@Override
	public final void reset() {
		if (bounds != null) {
			bounds.set(0, 0, 0, 0);
		}
		velocity = 0;
		bounceCount = 0;
	}
	
	@Override 
	public final void update(float deltaTime) {
		super.update(deltaTime); 
		radius += velocity * deltaTime;
		
		// Size swings between 0 and 5 by reversing its rate at each limit.
		if (radius < 0 || radius > maxX) {
			velocity *= -1;
		}
		
		// after more than one bounce the particle only shrinks
		if (bounceCount > 1 && velocity > 0) {
			velocity *= -1;
		}

		Rectangle r = bounds;
		// Bounces counted off the bounds rectangle edges, x to x plus width, y to y plus height.
		if (bounceWithin(r.x, r.y, r.x + r.width, r.y + r.height, 0)) {
			bounceCount++; 
		}
	}

	/**
	 * With maxBounces at zero, it ends after one bounce once size falls below 1.
	 */
	@Override
	public final boolean isFinished() {
		return bounceCount > maxBounces && radius < 1;
	}
}

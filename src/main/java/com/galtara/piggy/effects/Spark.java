/*
 * A particle with the same motion as Droplet, timed against a shared 1.5 s lifetime, with a scale
 * that grows early in its life.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.piggyengine.Particle;
import com.galtara.piggyengine.Updatable;
import com.galtara.util.MathUtil;

public final class Spark extends Particle implements Updatable {

	/** In seconds. */
	public static float lifetime = 1.5f;
	
	/** Time left in seconds. */
	public float timeLeft;
	
	/**
	 * Returns this spark's current normalized scale.
	 */
	public final float currentScale() {
		float t = 1.0f - timeLeft / lifetime;
		// Scale reaches 1 once a fifth of lifetime has passed, at timeLeft 1.2; at timeLeft 1.35,
		// t is 0.1 and the scale is 0.5.
		return MathUtil.clamp01(t * 5.0f);
	}
	
	@Override
	public final void update(float deltaTime) {
		timeLeft -= deltaTime;
		
		accY = -35;
		
		velY += accY * deltaTime;
		velX += accX * deltaTime;
		
		posX += velX * deltaTime;
		
		if (velY < -25) {
			posY += velY * deltaTime;
		}
	}

	@Override
	public final boolean isFinished() {
		return timeLeft < 0;
	}

	@Override
	public final boolean isOutside(Rectangle box, float threshold) {
		return false;
	}
}

/*
 * A particle that counts down its lifetime and moves under a fixed downward acceleration of 35,
 * finishing once the lifetime drops below zero.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.piggyengine.Particle;
import com.galtara.piggyengine.Updatable;

public final class Droplet extends Particle implements Updatable {
	
	public static float maxScale = 1.4f, minScale = 0.35f;
	public static float fadeStart = maxScale / 4;
	
	float lifetime;
	
	@Override
	public final void update(float deltaTime) {
		lifetime -= deltaTime;
		
		accY = -35;
		
		velY += accY * deltaTime;
		velX += accX * deltaTime;
		
		posX += velX * deltaTime;
		
		// Vertical position changes only once velY is below -25; starting from rest, that takes
		// about 0.71 s (25/35).
		if (velY < -25) {
			posY += velY * deltaTime;
		}
	}

	@Override
	public final boolean isFinished() {
		return lifetime < 0;
	}

	@Override
	public final boolean isOutside(Rectangle box, float threshold) {
		return false;
	}
}

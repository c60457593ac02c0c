/*
 * A particle that sinks under acceleration -5 while swaying sideways, ending when its lifetime
 * drops below zero.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.math.Rectangle;
import com.galtara.piggyengine.Particle;
import com.galtara.piggyengine.Updatable;
import com.galtara.util.MathUtil;

public final class FallingPiece extends Particle implements Updatable {

	float lifetime;
	float fallSpeed;
	
	@Override
	public final void update(float deltaTime) {
		fallSpeed += deltaTime * 10; 
		lifetime -= deltaTime;
		
		accY = -5;
		// velX is set, not added, on each step, with amplitude 10 and one sway per about 126 units
		// of height (2π·20).
		velX = MathUtil.sin(posY / 20) * 10;
		
		super.update(deltaTime);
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

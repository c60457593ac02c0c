package com.galtara.piggy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.piggyengine.Particle;
import com.galtara.piggyengine.Updatable;

/**
 * Particle that tracks its age and can be updated by a callback.
 */
public final class TimedSprite extends Particle implements Updatable {

	/** Time elapsed since creation. */
	public float age;
	
	/** Performed every update step. */ 
	public Updater updater;
	
	/** Set when the sprite is done. */
	public boolean finished;
	
	/** Storage for sprite region. */
	public TextureRegion region;
	
	public float brightness;
	
	public float tint;
	
	/** Progress updating interface. */
	public interface Updater {
		
		void apply(TimedSprite particle);
	}
	
	/**
	 * The updater runs before movement and sees the age from the previous step.
	 */
	@Override
	public final void update(float elapsedTime) {
		if (updater != null) {
			updater.apply(this);
		}
		super.update(elapsedTime);
		age += elapsedTime;
	}

	/**
	 * Only ends when something sets finished; age alone never ends it.
	 */
	@Override
	public final boolean isFinished() {
		return finished;
	}
}

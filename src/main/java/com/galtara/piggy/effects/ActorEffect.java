/*
 * Lets a scene2d Actor run in the effect pool loop: update runs its actions, and remove marks it
 * finished.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galtara.piggyengine.Updatable;

public final class ActorEffect extends Actor implements Updatable {

	TextureRegion region;
	boolean done = false;
	
	@Override
	public final boolean remove() {
		// spawnActorEffect clears done again when this pooled actor is reused.
		done = true;
		return super.remove();
	}
	
	@Override
	public final void update(float elapsedTime) {
		act(elapsedTime);
	}
	
	@Override
	public final boolean isFinished() {
		return done;
	}

	@Override
	public final boolean isOutside(Rectangle box, float threshold) {
		return false;
	}
}

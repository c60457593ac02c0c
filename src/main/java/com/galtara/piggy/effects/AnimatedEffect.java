/*
 * Wraps an AnimationPlayer as a pooled effect that ends once a non-looping animation passes its
 * last frame.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.piggyengine.Updatable;
import com.galtara.piggyengine.AnimationPlayer;

public final class AnimatedEffect implements Updatable {

	public AnimationPlayer animation;
	public float startX, startY, endX, endY;
	
	@Override 
	public final void update(float elapsedTime) {
		animation.update(elapsedTime);
	}
	
	@Override
	public final boolean isFinished() {
		AnimationPlayer player = animation;
		// With no animation set the effect counts as finished, and any of the four looping modes
		// never finishes.
		if (player.animation != null) {
			Animation anim = player.animation;
			
			boolean looping = anim.playMode == Animation.PlayMode.LOOP || 
							  anim.playMode == Animation.PlayMode.LOOP_PINGPONG || 
							  anim.playMode == Animation.PlayMode.LOOP_RANDOM || 
							  anim.playMode == Animation.PlayMode.LOOP_REVERSED;
			
			if (!looping) {
				// Example: 10 frames of 0.1 s give index 10 at stateTime 1.05, past the last index
				// 9, so the effect ends.
				return anim.keyFrames.length - 1 < (int) (player.stateTime / anim.frameDuration);
			}
			return false;
		}
		
		return true;
	}

	@Override
	public final boolean isOutside(Rectangle box, float threshold) {
		return false;
	}
}

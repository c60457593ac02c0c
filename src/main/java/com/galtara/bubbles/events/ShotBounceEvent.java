/*
 * Carries a bounce count for SHOT_BOUNCE; reset sets it back to zero.
 */
package com.galtara.bubbles.events;

import com.galtara.util.events.EventFactory;

public class ShotBounceEvent extends EventFactory {
	
	public int bounceCount;

	@Override
	public final Object getType() {
		return BubblesEventType.SHOT_BOUNCE;
	}

	@Override
	public final void reset() {
		bounceCount = 0;
	}

}

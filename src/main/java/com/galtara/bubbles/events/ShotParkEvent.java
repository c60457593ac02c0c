/*
 * Carries a parked flag for SHOT_PARK; reset sets it back to false.
 */
package com.galtara.bubbles.events;

import com.galtara.util.events.EventFactory;

public class ShotParkEvent extends EventFactory {

	public boolean parked;

	@Override
	public final Object getType() {
		return BubblesEventType.SHOT_PARK;
	}

	@Override
	public final void reset() {
		parked = false;
	}

}

/*
 * Records the type of the shot bubble as a SHOOT event; reset clears the type to null.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.Bubble;
import com.galtara.util.events.BaseEvent;

public class ShootEvent extends BaseEvent {
	
	public Bubble.Type bubbleType;

	@Override
	public final Object getType() {
		return BubblesEventType.SHOOT;
	}

	@Override
	public final void reset() {
		bubbleType = null;
	}

}

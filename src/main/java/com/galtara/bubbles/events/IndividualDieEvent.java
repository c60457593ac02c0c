/*
 * Describes one bubble's death as INDIVIDUAL_DIE: its type, its x and y, and whether it popped;
 * reset returns every field to null, false or zero.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.Bubble;
import com.galtara.util.events.EventFactory;

public class IndividualDieEvent extends EventFactory {

	public Bubble.Type bubbleType;
	
	public float x;
	public float y;
	
	public boolean popped;

	@Override
	public final Object getType() {
		return BubblesEventType.INDIVIDUAL_DIE;
	}

	@Override
	public final void reset() {
		bubbleType = null;
		popped = false;
		
		x = 0;
		y = 0;
		
	}

}

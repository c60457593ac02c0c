/*
 * Holds the two bubble types of a SWAP event; reset runs the parent reset, then sets both types to
 * null.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.Bubble;
import com.galtara.util.events.BaseEvent;

public class SwapEvent extends BaseEvent {

	public Bubble.Type firstType;
	public Bubble.Type secondType;
	
	@Override
	public final Object getType() {
		return BubblesEventType.SWAP;
	}

	@Override
	public final void reset() {
		super.reset();
		
		firstType = null;
		secondType = null;
	}

}

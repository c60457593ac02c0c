/*
 * Carries one finished batch death as BATCH_DEATH_END: a bubble group, a count and an index; reset
 * clears all three.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.Bubble;
import com.galtara.util.events.EventFactory;

public class BatchDeathEndEvent extends EventFactory {
	
	public Bubble.Group group;
	public int count;
	public int index;

	@Override
	public final Object getType() {
		return BubblesEventType.BATCH_DEATH_END;
	}

	@Override
	public final void reset() {
		group = null;
		count = 0;
		index = 0;
	}

}

/*
 * Carries a batch death start as BATCH_DEATH_START: a bubble group, a count and a detached count;
 * reset clears all three.
 */
package com.galtara.bubbles.events;

import com.galtara.bubbles.Bubble;
import com.galtara.util.events.EventFactory;

public class BatchDeathStartEvent extends EventFactory {
	
	public Bubble.Group group;
	
	public int count;
	public int detachedCount;

	@Override
	public final Object getType() {
		return BubblesEventType.BATCH_DEATH_START;
	}

	@Override
	public final void reset() {
		group = null;
		count = 0;
		detachedCount = 0;
	}

}

package com.galtara.popper.events;

import com.galtara.util.events.Countable;
import com.galtara.util.events.PooledIndexEvent;

/**
 * Event for a range of items reappearing together; getCount reports the count field.
 */
public class BatchReappearEvent extends PooledIndexEvent implements Countable{
	
	public int first;
	public int last;
	public int total;
	public int count;

	@Override
	public final void reset() {
		super.reset();
		this.first = 0;
		this.last = 0;
		this.total = 0;
		this.count = 0;
	}

	@Override
	public final int getCount() {
		return count;
	}

}

package com.galtara.bubbles.events;

import com.galtara.util.events.PooledIndexEvent;

public class BubbleIndexEvent extends PooledIndexEvent {

	public int first;
	public int second;
	public int third;
	public int fourth;
	public int fifth;

	@Override
	public final void reset() {
		super.reset();
		
		this.first = 0;
		this.second = 0;
		this.third = 0;
		this.fourth = 0;
		this.fifth = 0;
	}

}

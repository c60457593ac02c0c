package com.galtara.bubbles.events;

import com.galtara.util.events.PooledStatsEvent;

public class BubbleStatsEvent extends PooledStatsEvent {
	
	public int rows;
	public int columns;
	
	public int shots;
	public int bounces;
	public int parks;

	@Override
	public final void reset() {
		super.reset();
		
		rows = 0;
		columns = 0;
		
		shots = 0;
		bounces = 0;
		parks = 0;
	}

}

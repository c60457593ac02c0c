/*
 * Adds idle shot, pop, fall, shot and roof move counters to the parent stats event; reset chains
 * to the parent first.
 */
package com.galtara.bubbles.events;

import com.galtara.util.events.PooledStatsEvent;

public class BubbleStatsEvent extends PooledStatsEvent {
	
	public int idleShots;
	public int pops;
	
	public int falls;
	public int shots;
	public int roofMoves;

	@Override
	public final void reset() {
		super.reset();
		
		idleShots = 0;
		pops = 0;
		
		falls = 0;
		shots = 0;
		roofMoves = 0;
	}

}

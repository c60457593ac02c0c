/*
 * Adds idle shot, pop, fall, shot and roof move counters to the parent index event; reset chains
 * to the parent, then zeroes them.
 */
package com.galtara.bubbles.events;

import com.galtara.util.events.PooledIndexEvent;

public class BubbleIndexEvent extends PooledIndexEvent {

	public int idleShots;
	public int pops;
	public int falls;
	public int shots;
	public int roofMoves;

	@Override
	public final void reset() {
		super.reset();
		
		this.idleShots = 0;
		this.pops = 0;
		this.falls = 0;
		this.shots = 0;
		this.roofMoves = 0;
	}

}

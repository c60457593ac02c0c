/*
 * Holds four int values, first, second, moves and fourth; reset runs the parent reset before
 * zeroing all four.
 */
package com.galtara.bubbles.events;

import com.galtara.util.events.GameEvent;

public class BubbleCountEvent extends GameEvent {
	
	public int first;
	public int second;
	public int moves;
	public int fourth;

	@Override
	public final void reset() {
		super.reset();
		
		this.first = 0;
		this.second = 0;
		this.moves = 0;
		this.fourth = 0;
	}

}

package com.galtara.popper.events;

import com.galtara.util.events.EventFactory;

/**
 * Event for reaching a dead end, with the current and previous grid cells.
 */
public class ReachDeadEndEvent extends EventFactory{
	
	public int x;
	public int y;
	public int prevX;
	public int prevY;
	public int steps;
	
	@Override
	public final Object getType(){
		return PopperEventType.REACH_DEAD_END;
	}
	
	@Override
	public final void reset() {
		x = 0;
		y = 0;
		prevX = 0;
		prevY = 0;
		steps = 0;
	}
}

package com.galtara.popper.events;

import com.galtara.util.events.EventFactory;

/**
 * Event for reaching the target cell at the given grid position.
 */
public class ReachTargetEvent extends EventFactory{
	public int x;
	public int y;
	
	@Override
	public final Object getType(){
		return PopperEventType.REACH_TARGET;
	}
	
	@Override
	public final void reset() {
		x = 0;
		y = 0;
	}
	
}

package com.galtara.popper.events;

import com.galtara.util.events.GameEvent;

/**
 * Event carrying a shift offset; its type comes from the parent class.
 */
public class ShiftEvent extends GameEvent{

	public int offset;
	
	@Override
	public final void reset(){
		super.reset();
		this.offset = 0;
	}
}

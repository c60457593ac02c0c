package com.galtara.popper.events;

import com.galtara.util.events.GameEvent;

/**
 * Popper's start event, carrying the level's target score; its type comes from the parent class.
 */
public class ShiftEvent extends GameEvent{

	public int targetScore;
	
	@Override
	public final void reset(){
		super.reset();
		this.targetScore = 0;
	}
}

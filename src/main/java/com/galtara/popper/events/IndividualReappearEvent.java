/*
 * Reusable event carrying an x/y position and an index, typed INDIVIDUAL_REAPPEAR; reset zeroes
 * all three fields.
 */
package com.galtara.popper.events;

import com.galtara.util.events.EventFactory;

public class IndividualReappearEvent extends EventFactory{

	public float x;
	public float y;
	public int index;
	
	@Override
	public final Object getType(){
		return PopperEventType.INDIVIDUAL_REAPPEAR;
	}

	@Override
	public final void reset() {
		x = 0;
		y = 0;
		index = 0;
	}

}

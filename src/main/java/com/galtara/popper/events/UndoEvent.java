/*
 * Event with no payload, typed UNDO, so reset has nothing to clear.
 */
package com.galtara.popper.events;

import com.galtara.util.events.EventFactory;

public class UndoEvent extends EventFactory{
	
	@Override
	public final Object getType(){
		return PopperEventType.UNDO;
	}
	
	@Override
	public final void reset() {}
}

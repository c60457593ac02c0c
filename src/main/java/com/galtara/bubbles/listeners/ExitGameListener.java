/*
 * Sets the layout width scale when it is constructed, and resets GameLayout when an EXIT_GAME
 * event arrives; every other event is ignored.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.modes.GameLayout;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;

public final class ExitGameListener implements EventListener {
	public ExitGameListener(float widthScale) {
		GameLayout.setWidthScale(widthScale);
	}
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		if (!(event.getType() instanceof GameEventType))
			return;
		
		switch ((GameEventType)event.getType()) {
		case EXIT_GAME:
			GameLayout.reset();
			break;
		default:
			break;
		}
	}
}

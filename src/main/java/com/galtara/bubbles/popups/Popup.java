package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.util.events.Event;

/**
 * Base class for popups. The owning mode is notified when the popup is
 * activated and when it is deactivated.
 */
public abstract class Popup extends Group {

	protected MessagePanel mode = null;
	private boolean active = false;

	public Popup() {

	}
	public Popup(MessagePanel mode) {
		this.mode = mode;
	}

	/**
	 * Entering activates with no event.
	 */
	void onEnter() {

		activate(null);
	}

	void activate(Event event) {

		// Activating dismisses the owning panel, and deactivating refreshes it.
		this.mode.dismiss();
		active = true;
	}

	public final MessagePanel getMode() {
		return mode;
	}

	public boolean isActive() {
		return active;
	}

	public void deactivate() {
		// The active guard makes a repeat deactivate do nothing, so the panel is refreshed only
		// once.
		if (active) {
			active = false;
			mode.refresh();
		}
	}
}

/*
 * Lazily created single instance holding shown popups in show order. show moves a popup to the top
 * and activates it. dismiss removes one popup and deactivates it, and dismissAll empties the stack
 * from the top.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.utils.Array;

/**
 * Keeps the stack of shown popups.
 */
public final class PopupManager {

	private static PopupManager instance;

	public Array<Popup> stack;

	public static PopupManager getInstance() {
		if (instance == null) {
			instance = new PopupManager();
		}
		return instance;
	}

	private PopupManager() {
		this.stack = new Array<>();
	}

	public static void dismissAll() {
		PopupManager self = PopupManager.getInstance();
		while (self.stack.size > 0) {
			Popup popup = self.stack.pop();
			if (popup.isActive()) {
				popup.deactivate();
			}
		}
	}

	public static void show(Popup popup) {

		PopupManager self = PopupManager.getInstance();
		// Identity comparison; showing an already stacked popup moves it to the top instead of
		// adding a duplicate.
		if (self.stack.contains(popup, true)) {
			self.stack.removeValue(popup, true);
		}
		self.stack.add(popup);
		popup.activate(null);
	}

	public static boolean dismiss(Popup popup) {
		PopupManager self = PopupManager.getInstance();
		if (self.stack.size > 0) {
			// True only when the popup was on the stack and still active.
			if (self.stack.removeValue(popup, true)) {
				if (popup.isActive()) {
					popup.deactivate();
					return true;
				}
			}
		}
		return false;
	}

}

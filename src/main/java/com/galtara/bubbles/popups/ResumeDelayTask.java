/*
 * Runs after a resume click and dismisses the pause menu.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.utils.Timer;

final class ResumeDelayTask extends Timer.Task {

	final ResumeListener listener;

	ResumeDelayTask(ResumeListener listener) {
	this.listener = listener;
}

	@Override
	public final void run() {

		PopupManager.dismiss(listener.pauseMenu);
	}
}

/*
 * Runs shortly after a restart click. It dismisses the pause menu, then restarts the mode that
 * PauseMenu received as a GameMode.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.games.GameMode;

final class RestartDelayTask extends Timer.Task {

	final RestartListener listener;

	RestartDelayTask(RestartListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {

		PopupManager.dismiss(listener.pauseMenu);
		((GameMode)listener.pauseMenu.mode).restart();
	}
}

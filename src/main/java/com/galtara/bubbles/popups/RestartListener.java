package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.b;
import com.badlogic.gdx.utils.ae;

final class RestartListener extends b {

	final PauseMenu pauseMenu;

	RestartListener(PauseMenu pauseMenu) {

		this.pauseMenu = pauseMenu;
	}

	@Override
	public final void a(final InputEvent event) {

		// Restart waits 0.05 time units, like resume.
		new ae().a(new RestartDelayTask(this), 0.05f);
	}
}

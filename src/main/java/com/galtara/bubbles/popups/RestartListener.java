/*
 * Handles a restart click by scheduling a RestartDelayTask 0.05 s later on a new Timer, not acting
 * during the click.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

final class RestartListener extends ClickListener {

	final PauseMenu pauseMenu;

	RestartListener(PauseMenu pauseMenu) {

		this.pauseMenu = pauseMenu;
	}

	@Override
	public final void clicked(final InputEvent event) {

		new Timer().scheduleTask(new RestartDelayTask(this), 0.05f);
	}
}

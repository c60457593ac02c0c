/*
 * Handles a resume click by scheduling a ResumeDelayTask 0.05 s later on a new Timer, not acting
 * during the click.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Timer;

final class ResumeListener extends ClickListener {

	final PauseMenu pauseMenu;

	ResumeListener(PauseMenu pauseMenu) {

		this.pauseMenu = pauseMenu;
	}

	@Override
	public final void clicked(InputEvent event) {

		new Timer().scheduleTask(new ResumeDelayTask(this), 0.05f);
	}
}

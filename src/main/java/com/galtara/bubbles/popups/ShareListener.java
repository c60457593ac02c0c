/*
 * Handles the pause menu's share button. It logs a Share screen view and then opens the share
 * flow, without using the stored menu reference.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.ShareHelper;
import com.galtara.services.Analytics;

final class ShareListener extends ClickListener {

	final PauseMenu pauseMenu;

	ShareListener(PauseMenu pauseMenu) {

		this.pauseMenu = pauseMenu;
	}

	@Override
	public final void clicked(InputEvent event) {

		Analytics.logScreen("Share");
		ShareHelper.share();
	}
}

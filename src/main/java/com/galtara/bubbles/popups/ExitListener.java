/*
 * Handles the quit click. It disables the button, and removes the overlay and menu at once without
 * the PauseMenu exit animations. It then posts a LevelLoadedEvent carrying the mode's limit, or
 * -1.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.games.BaseBubbleMode;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.LevelLoadedEvent;
import com.galtara.util.events.LimitEvent;

final class ExitListener extends ClickListener {

	final PauseMenu pauseMenu;
	final Image exitButton;

	ExitListener(PauseMenu pauseMenu, Image button) {

		this.pauseMenu = pauseMenu;
		this.exitButton = button;
	}

	@Override
	public final void clicked(InputEvent event) {

		// Blocks repeat clicks while the exit event is handled.
		exitButton.touchable = Touchable.disabled;
		if (pauseMenu.overlay != null) {
			pauseMenu.overlay.remove();
		}
		if (pauseMenu.menuGroup != null) {
			pauseMenu.menuGroup.remove();
		}
		// With both fields null, a later PauseMenu.deactivate finds nothing to animate out.
		pauseMenu.menuGroup = null;
		pauseMenu.overlay = null;

		final LimitEvent exitEvent = EventFactory
				.obtain(LevelLoadedEvent.class);
		// -1 remains when the mode is not a BaseBubbleMode.
		exitEvent.level = -1;

		if (pauseMenu.mode instanceof BaseBubbleMode) {
			exitEvent.level = ((BaseBubbleMode) pauseMenu.mode).getLimit();
		}

		pauseMenu.eventBus.post(exitEvent);
	}
}

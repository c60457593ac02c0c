/*
 * Handles the audio button click. It flips the stored sound preference through
 * PauseMenu.setAudioEnabled, which also swaps the icon. It then plays the press sound only if
 * sound is now on, and logs the preference.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.UserAnalytics;

final class AudioToggleListener extends ClickListener {

	final PauseMenu pauseMenu;

	AudioToggleListener(PauseMenu pauseMenu) {
		this.pauseMenu = pauseMenu;
	}

	@Override
	public final void clicked(InputEvent event) {

		pauseMenu.setAudioEnabled(!AppPrefs.isSoundOn());
		if (AppPrefs.isSoundOn()) {
			SoundPlayer.playButtonPress();
		}
		UserAnalytics.logSoundPreference();
	}
}

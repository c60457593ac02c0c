package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.utils.b;
import com.badlogic.gdx.scenes.scene2d.utils.h;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.UserAnalytics;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.MainMenuScreen;

/**
 * Settings dialog with sound and colour-blind toggles; each toggle has a button and a switch that
 * share one listener.
 */
public final class SettingsPopup extends Popup {

	private e dialog;
	 
	private c soundButton;
	private c soundSwitch;
	private c colorBlindButton;
	private c colorBlindSwitch;
	
	public boolean active2 = false;
	
	public SettingsPopup(MainMenuScreen mode){
		super(mode);
	}
	
	/**
	 * Updates the menu screen, then swaps both images, then stores the preference, so anything
	 * reading AppPrefs afterwards sees the new value.
	 */
	public void setSoundOn(Boolean sound){ 
		
		((MainMenuScreen)mode).setSoundOn(sound);
		
		if(sound){
			soundButton.a(new h(Assets.skin.atlas.findRegion("settings-menu/sound_on_btn")));
			soundSwitch.a(new h(Assets.skin.atlas.findRegion("settings-menu/switch_on")));
			AppPrefs.setSoundEnabled(true);
		}
		else {
			soundButton.a(new h(Assets.skin.atlas.findRegion("settings-menu/sound_off_btn")));
			soundSwitch.a(new h(Assets.skin.atlas.findRegion("settings-menu/switch_off")));
			AppPrefs.setSoundEnabled(false);
		}
	}
	
	/**
	 * Always saves the preference and reloads bubble textures, even when the value is unchanged,
	 * as happens each time the popup opens.
	 */
	public void setColorBlind(Boolean colorBlind){
		
		if(colorBlind){
			colorBlindButton.a(new h(Assets.skin.atlas.findRegion("settings-menu/colorblind_st_on")));
			colorBlindSwitch.a(new h(Assets.skin.atlas.findRegion("settings-menu/switch_on")));
		}
		else {
			colorBlindButton.a(new h(Assets.skin.atlas.findRegion("settings-menu/colorblind_st_off")));
			colorBlindSwitch.a(new h(Assets.skin.atlas.findRegion("settings-menu/switch_off")));
		}
		
		AppPrefs.prefs().putBoolean("COLOR_BLIND", colorBlind);
		AppPrefs.save();
		
		// Runs after the save so the reload can pick up the new COLOR_BLIND value.
		Assets.loadBubbleTextures();
	}
	
	@Override
	public void onEnter() {

		dialog = new e();
		
		/*
		 * full screen overlay
		 */
		dialog.b(new FullScreenOverlay());
		
		/*
		 * background
		 */
		com.badlogic.gdx.scenes.scene2d.b dialogBG = new c(Assets.skin.atlas.findRegion("settings-menu/popup-big"));
		
		float dialogBGScale = 0.8f;
		// Scaled before positioning, so the centring below uses the 0.8 size.
		dialogBG.b(dialogBG.f()*dialogBGScale, dialogBG.g()*dialogBGScale);
		dialogBG.a(
				GameLayout.width/2f - dialogBG.f()/2, 
				GameLayout.height/2f - dialogBG.g()/2
		);
		dialog.b(dialogBG);
		
		
		/*
		 *  sound button
		 */
		soundButton = new c(Assets.skin.atlas.findRegion("settings-menu/sound_on_btn"));
		soundSwitch = new c(Assets.skin.atlas.findRegion("settings-menu/switch_on"));
		
		soundButton.b(soundButton.f()*0.5f, soundButton.g()*0.5f);
		soundSwitch.b(soundSwitch.f()*0.5f, soundSwitch.g()*0.5f);
		
		soundButton.a(90, 200);
		// Centres the switch vertically on the button: y = button y + half button height - half
		// switch height. A 60-high button at y 200 and a 40-high switch give 200 + 30 - 20 = 210.
		soundSwitch.a(300, soundButton.j + soundButton.g()/2 - soundSwitch.g()/2);
		
		// Makes the images match the stored preference rather than the "on" images they were
		// created with.
		setSoundOn(AppPrefs.isSoundOn());
		
		b soundListener = new b(){
			@Override
			public void a(InputEvent event) {
				
				// setSoundOn writes the preference, so the check below reads the new state and the
				// click plays only when sound is being turned on.
				setSoundOn(!AppPrefs.isSoundOn());
				
				if(AppPrefs.isSoundOn()){
					SoundPlayer.playButtonPress();
				}
				
				UserAnalytics.logSoundPreference();
			}
		};
		
		soundButton.a(soundListener);
		soundSwitch.a(soundListener);
		
		dialog.b(soundButton);
		dialog.b(soundSwitch);
		
		
		/*
		 *  colorblind button
		 */
		colorBlindButton = new c(Assets.skin.atlas.findRegion("settings-menu/colorblind_st_off"));
		// Placeholder images; setColorBlind below replaces them from the stored preference.
		colorBlindSwitch = new c(Assets.skin.atlas.findRegion("settings-menu/switch_on"));
		
		colorBlindButton.b(colorBlindButton.f()*0.5f, colorBlindButton.g()*0.5f);
		colorBlindSwitch.b(colorBlindSwitch.f()*0.5f, colorBlindSwitch.g()*0.5f);
		
		colorBlindButton.a(90, 330);
		colorBlindSwitch.a(300, colorBlindButton.j + colorBlindButton.g()/2 - colorBlindSwitch.g()/2);
		
		setColorBlind(AppPrefs.isColorBlind());
		
		b colorBlindListener = new b(){
			@Override
			public void a(InputEvent event) {
				
				setColorBlind(!AppPrefs.isColorBlind());
				
				if(AppPrefs.isSoundOn()){
					SoundPlayer.playButtonPress();
				}
				
			}
		};
		
		colorBlindButton.a(colorBlindListener);
		colorBlindSwitch.a(colorBlindListener);
		
		dialog.b(colorBlindButton);
		dialog.b(colorBlindSwitch);
		
		
		
		/*
		 * close button
		 */
		
		c closeButton = new c(Assets.skin.atlas.findRegion("settings-menu/x_btn"));
		closeButton.b(closeButton.f()*0.8f, closeButton.g()*0.8f);
		// Aligns the close button's right edge with the background's right edge, at the
		// background's y.
		closeButton.a(
				dialogBG.i_3 + dialogBG.f() - closeButton.f(), 
				dialogBG.j 
		);
		
		closeButton.a(new b() {
			@Override
			public void a(InputEvent event) {
				// Cleared before removal, so a later deactivate does nothing for this dialog.
				active2 = false;
				dialog.b();
			}
		});
		
		dialog.b(closeButton);
		
		/*
		 * stage setup
		 */
		b(dialog);
		
		
		/*
		 * finish
		 */
		active2 = true;
	}

	@Override
	public boolean isActive() {
		return active2;
	}


	@Override
	public void deactivate() {
		// Only removes the dialog while active; dialog is nulled so a second call does nothing.
		if(active2){
			if(dialog != null){
				dialog.b();
				dialog = null;
			}
			active2 = false;
		}
	}
	
}

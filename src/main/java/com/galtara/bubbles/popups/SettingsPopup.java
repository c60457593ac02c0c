/*
 * Builds a modal settings dialog with a sound toggle and a colour-blind toggle, each shown as a
 * button image plus a switch image that share one click listener. Both toggles read their state
 * from AppPrefs, and each setter swaps the images and writes the new value back. The shown flag
 * follows whether the dialog is attached and is what isActive reports. onEnter must run before
 * either setter, since the setters change the images it creates.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.UserAnalytics;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.MainMenuScreen;

public final class SettingsPopup extends Popup {

	private Group dialog;
	 
	private Image soundButton;
	private Image soundSwitch;
	private Image colorBlindButton;
	private Image colorBlindSwitch;
	
	public boolean shown = false;
	
	public SettingsPopup(MainMenuScreen mode){
		super(mode);
	}
	
	/**
	 * Passes the value to the owning menu screen, swaps both images and stores it in AppPrefs; a
	 * null argument throws when it is unboxed.
	 */
	public void setSoundOn(Boolean sound){ 
		
		((MainMenuScreen)mode).setSoundOn(sound);
		
		if(sound){
			soundButton.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("settings-menu/sound_on_btn")));
			soundSwitch.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("settings-menu/switch_on")));
			AppPrefs.setSoundEnabled(true);
		}
		else {
			soundButton.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("settings-menu/sound_off_btn")));
			soundSwitch.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("settings-menu/switch_off")));
			AppPrefs.setSoundEnabled(false);
		}
	}
	
	/**
	 * Swaps both images, writes COLOR_BLIND, saves and reloads the bubble textures; every call
	 * reloads them, including the sync made when the dialog opens.
	 */
	public void setColorBlind(Boolean colorBlind){
		
		if(colorBlind){
			colorBlindButton.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("settings-menu/colorblind_st_on")));
			colorBlindSwitch.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("settings-menu/switch_on")));
		}
		else {
			colorBlindButton.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("settings-menu/colorblind_st_off")));
			colorBlindSwitch.setDrawable(new TextureRegionDrawable(Assets.skin.atlas.findRegion("settings-menu/switch_off")));
		}
		
		AppPrefs.prefs().putBoolean("COLOR_BLIND", colorBlind);
		AppPrefs.save();
		
		Assets.loadBubbleTextures();
	}
	
	@Override
	public void onEnter() {

		dialog = new Group();
		
		/*
		 * full screen overlay
		 */
		dialog.addActor(new FullScreenOverlay());
		
		/*
		 * background
		 */
		com.badlogic.gdx.scenes.scene2d.Actor dialogBG = new Image(Assets.skin.atlas.findRegion("settings-menu/popup-big"));
		
		// The background is drawn at 80% of its region size and centered on GameLayout's width and
		// height.
		float dialogBGScale = 0.8f;
		dialogBG.setSize(dialogBG.getWidth()*dialogBGScale, dialogBG.getHeight()*dialogBGScale);
		dialogBG.setPosition(
				GameLayout.width/2f - dialogBG.getWidth()/2, 
				GameLayout.height/2f - dialogBG.getHeight()/2
		);
		dialog.addActor(dialogBG);
		
		
		/*
		 *  sound button
		 */
		soundButton = new Image(Assets.skin.atlas.findRegion("settings-menu/sound_on_btn"));
		soundSwitch = new Image(Assets.skin.atlas.findRegion("settings-menu/switch_on"));
		
		soundButton.setSize(soundButton.getWidth()*0.5f, soundButton.getHeight()*0.5f);
		soundSwitch.setSize(soundSwitch.getWidth()*0.5f, soundSwitch.getHeight()*0.5f);
		
		soundButton.setPosition(90, 200);
		// Centers the switch vertically on the button: a 60-high button and a 30-high switch give
		// y = 200 + 30 - 15 = 215.
		soundSwitch.setPosition(300, soundButton.y + soundButton.getHeight()/2 - soundSwitch.getHeight()/2);
		
		// Brings the images, the menu screen and the stored preference in line with the saved
		// setting before any listener is attached.
		setSoundOn(AppPrefs.isSoundOn());
		
		// Shared by button and switch, so a tap on either toggles; the setting is read again after
		// the flip, so the press sound plays only when sound is now on.
		ClickListener soundListener = new ClickListener(){
			@Override
			public void clicked(InputEvent event) {
				
				setSoundOn(!AppPrefs.isSoundOn());
				
				if(AppPrefs.isSoundOn()){
					SoundPlayer.playButtonPress();
				}
				
				UserAnalytics.logSoundPreference();
			}
		};
		
		soundButton.addListener(soundListener);
		soundSwitch.addListener(soundListener);
		
		dialog.addActor(soundButton);
		dialog.addActor(soundSwitch);
		
		
		/*
		 *  colorblind button
		 */
		colorBlindButton = new Image(Assets.skin.atlas.findRegion("settings-menu/colorblind_st_off"));
		// These starting images are replaced straight away by the setColorBlind call below.
		colorBlindSwitch = new Image(Assets.skin.atlas.findRegion("settings-menu/switch_on"));
		
		colorBlindButton.setSize(colorBlindButton.getWidth()*0.5f, colorBlindButton.getHeight()*0.5f);
		colorBlindSwitch.setSize(colorBlindSwitch.getWidth()*0.5f, colorBlindSwitch.getHeight()*0.5f);
		
		colorBlindButton.setPosition(90, 330);
		colorBlindSwitch.setPosition(300, colorBlindButton.y + colorBlindButton.getHeight()/2 - colorBlindSwitch.getHeight()/2);
		
		setColorBlind(AppPrefs.isColorBlind());
		
		ClickListener colorBlindListener = new ClickListener(){
			@Override
			public void clicked(InputEvent event) {
				
				setColorBlind(!AppPrefs.isColorBlind());
				
				if(AppPrefs.isSoundOn()){
					SoundPlayer.playButtonPress();
				}
				
			}
		};
		
		colorBlindButton.addListener(colorBlindListener);
		colorBlindSwitch.addListener(colorBlindListener);
		
		dialog.addActor(colorBlindButton);
		dialog.addActor(colorBlindSwitch);
		
		
		
		/*
		 * close button
		 */
		
		Image closeButton = new Image(Assets.skin.atlas.findRegion("settings-menu/x_btn"));
		closeButton.setSize(closeButton.getWidth()*0.8f, closeButton.getHeight()*0.8f);
		// Places the close button flush with the background's right edge, at the background's y.
		closeButton.setPosition(
				dialogBG.x + dialogBG.getWidth() - closeButton.getWidth(), 
				dialogBG.y 
		);
		
		// Hides the dialog through the flag and detaches it but keeps the reference; deactivate
		// then does nothing, because shown is already false.
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event) {
				shown = false;
				dialog.remove();
			}
		});
		
		dialog.addActor(closeButton);
		
		/*
		 * stage setup
		 */
		addActor(dialog);
		
		
		/*
		 * finish
		 */
		shown = true;
	}

	@Override
	public boolean isActive() {
		return shown;
	}


	/**
	 * Acts only while shown: it detaches the dialog, drops the reference and clears the flag.
	 */
	@Override
	public void deactivate() {
		if(shown){
			if(dialog != null){
				dialog.remove();
				dialog = null;
			}
			shown = false;
		}
	}
	
}

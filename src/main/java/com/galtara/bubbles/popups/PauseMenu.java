/*
 * On each activate, builds a group of buttons placed from GameConfig values. Every button's
 * listener holds this menu. Share and audio buttons are added only when configured. The group
 * animates in either by sliding or by scaling, over an overlay that fades in. deactivate animates
 * both out and removes them, then nulls the fields, so a second call only reaches the base class.
 * The listeners reach into overlay, menuGroup, mode and eventBus.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.UserAnalytics;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.ui.UiFactory;
import com.galtara.util.events.Event;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

public final class PauseMenu extends Popup {

	/**
	 * audioButton exists only if showPauseAudio held during activate; overlay and menuGroup are
	 * non-null from activate until deactivate or an exit click.
	 */
	protected Image audioButton;
	protected Image overlay;
	protected Group menuGroup = null;

	protected EventBus<EventFactory> eventBus;

	public PauseMenu(GameMode mode, EventBus<EventFactory> eventBus) {
		super(mode);
		this.eventBus = eventBus;
	}

	@Override
	public final void activate(Event event) {
		super.activate(event);

		Image button;

		final Group poup = new Group();

		// slideInPauseMenu picks a slide-in menu with a background, while otherwise the menu
		// scales up from zero at the screen center.
		if(GameConfig.slideInPauseMenu){
			Image bg = new Image(Assets.skin.atlas.findRegion("pause/bg"));
			bg.setPosition(GameConfig.pauseBackgroundX - bg.getWidth() / 2,
					GameConfig.pauseBackgroundY);		
			poup.addActor(bg);
		}
			
		// The scale branch sets this origin again; the slide branch keeps it.
		poup.setOrigin(GameConfig.screenWidth/2, GameConfig.screenHeight/2);
		
		/**
		 * resume
		 */
		button =new Image(Assets.skin.atlas.findRegion("pause/resume-btn"));
		// Subtracting half the width centers each button on its configured x.
		button.setPosition(GameConfig.resumeButtonX - button.getWidth() / 2,
				GameConfig.resumeButtonY);
		UiFactory.makeButton(button);
		button.addListener(new ResumeListener(this));
		poup.addActor(button);

		/**
		 * reset
		 */
		button = new Image(Assets.skin.atlas.findRegion("pause/restart-btn"));
		button.setPosition(GameConfig.restartButtonX - button.getWidth() / 2,
				GameConfig.restartButtonY);
		UiFactory.makeButton(button);
		button.addListener(new RestartListener(this));
		poup.addActor(button);

		/**
		 * quit
		 */
		button = new Image(Assets.skin.atlas.findRegion("pause/exit-btn"));
		button.setPosition(GameConfig.quitButtonX - button.getWidth() / 2,
				GameConfig.quitButtonY);
		UiFactory.makeButton(button);
		button.addListener(new ExitListener(this, button));
		poup.addActor(button);
		
		/**
		 * share
		 */
		if (GameConfig.showPauseShare) {
			button = new Image( new TextureRegionDrawable(Assets.skin.atlas.findRegion("social/share-btn")));
			UiFactory.makeButton(button);
			button.setPosition(GameConfig.pauseShareButtonX - button.getWidth() / 2,
					GameConfig.pauseShareButtonY);

			button.addListener(new ShareListener(this));
			poup.addActor(button);
		}

		/**
		 * audio
		 */
		if (GameConfig.showPauseAudio) {
			audioButton = new Image( new TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-off-btn")));
			UiFactory.makeButton(audioButton);
			audioButton.setPosition(GameConfig.pauseAudioButtonX - audioButton.getWidth() / 2,
					GameConfig.pauseAudioButtonY);
			
			audioButton.addListener(new AudioToggleListener(this));
			// Sets the icon to match the current preference and writes the same value back.
			setAudioEnabled(AppPrefs.isSoundOn());
			UserAnalytics.logSoundPreference();
			poup.addActor(audioButton);
		}
		this.menuGroup = poup;

		if(GameConfig.slideInPauseMenu){
			// Starts 1000 units to the left and slides to 0 in 0.4 s, overshooting slightly with
			// SwingOut.
			menuGroup.setPosition(-1000, 0);		
			menuGroup.addAction(Actions.sequence(
					Actions.moveTo(0, 0, 0.4f,
							new Interpolation.SwingOut(0.6f))));
		}
		else{
			menuGroup.setPosition(0, 0);
			// Grows from scale 0 to 1 over 0.3 s around the screen center.
			menuGroup.setScale(0, 0);
			menuGroup.setOrigin(GameConfig.screenWidth/2, GameConfig.screenHeight/2);
			menuGroup.addAction(Actions.sequence(
					Actions.scaleTo(1, 1, 0.3f,
						Interpolation.smooth)));
		}
	
		overlay = new Image(Assets.background);
		// The overlay spans one screen beyond each edge; for a 480x800 screen it covers x from
		// -480 to 960 and y from -800 to 1600.
		overlay.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
		overlay.setSize(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
		overlay.touchable = Touchable.enabled;
		// Starts transparent and reaches full alpha in 0.1 s; as a touchable actor it takes
		// touches meant for what lies behind.
		overlay.setColor(1, 1, 1, 0);
		overlay.addAction(Actions.sequence(Actions.alpha(1, 0.1f)));
		// Adding the overlay first keeps it drawn beneath the menu group.
		addActor(overlay);
		addActor(menuGroup);
	}

	@Override
	public final void deactivate() {
		if (overlay != null) {
			// Fades out over 0.2 s, then removes itself; the field is cleared at once so a repeat
			// call adds no second animation.
			overlay.addAction(Actions.sequence(Actions.alpha(0, 0.2f), Actions.removeActor()));
			overlay = null;
		}
		if (menuGroup != null) {
			
			if(GameConfig.slideInPauseMenu){
				// Slides off to x 2000 over 0.4 s before removal.
				menuGroup.addAction(Actions.sequence(
						Actions.sequence(Actions.moveTo(2000, 0, 0.4f, new Interpolation.SwingIn(0.5f))), Actions.removeActor()));				
			}
			else{
				menuGroup.addAction(Actions.sequence(
						Actions.sequence(Actions.scaleTo(0,0, 0.2f, Interpolation.smooth)), Actions.removeActor()));
			}
			menuGroup = null;
		}
		// The base class refreshes the mode only if the popup was still active.
		super.deactivate();
	}
	/**
	 * audioButton must already exist, which happens only when showPauseAudio was set during
	 * activate.
	 */
	public final void setAudioEnabled(Boolean state) {

		// state is a boxed Boolean, so comparing it with true unboxes it, and a null argument
		// throws NullPointerException.
		if (state == true) {
			audioButton.setDrawable(new TextureRegionDrawable(
					Assets.skin.atlas.findRegion("main/audio-on-btn")));
			AppPrefs.setSoundEnabled(true);
		} else {
			audioButton.setDrawable(new TextureRegionDrawable(
					Assets.skin.atlas.findRegion("main/audio-off-btn")));
			AppPrefs.setSoundEnabled(false);
		}
	}

	
	
}

package com.galtara.bubbles.popups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.a.a;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.utils.h;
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

	protected c audioButton;
	protected c overlay;
	protected e menuGroup = null;

	protected EventBus<EventFactory> eventBus;

	public PauseMenu(GameMode mode, EventBus<EventFactory> eventBus) {
		super(mode);
		this.eventBus = eventBus;
	}

	@Override
	public final void activate(Event event) {
		// The base call dismisses the panel before the menu widgets are built.
		super.activate(event);

		c button;

		final e poup = new e();

		// crashReportEnabled picks a slide-in menu with a background, while otherwise the menu
		// scales up from zero at the screen center.
		if(GameConfig.crashReportEnabled){
			c bg = new c(Assets.skin.atlas.findRegion("pause/bg"));
			bg.a(GameConfig.menuWidth - bg.f() / 2,
					GameConfig.menuHeight);		
			poup.b(bg);
		}
			
		poup.c(GameConfig.screenWidth/2, GameConfig.screenHeight/2);
		
		/**
		 * resume
		 */
		button =new c(Assets.skin.atlas.findRegion("pause/resume-btn"));
		button.a(GameConfig.menuY - button.f() / 2,
				GameConfig.menuX);
		UiFactory.makeClosable(button);
		button.a(new ResumeListener(this));
		poup.b(button);

		/**
		 * reset
		 */
		button = new c(Assets.skin.atlas.findRegion("pause/restart-btn"));
		button.a(GameConfig.boardBottom - button.f() / 2,
				GameConfig.boardTop);
		UiFactory.makeClosable(button);
		button.a(new RestartListener(this));
		poup.b(button);

		/**
		 * quit
		 */
		button = new c(Assets.skin.atlas.findRegion("pause/exit-btn"));
		button.a(GameConfig.boardHeight - button.f() / 2,
				GameConfig.boardWidth);
		UiFactory.makeClosable(button);
		button.a(new ExitListener(this, button));
		poup.b(button);
		
		/**
		 * share
		 */
		if (GameConfig.ballLocked) {
			button = new c( new h(Assets.skin.atlas.findRegion("social/share-btn")));
			UiFactory.makeClosable(button);
			button.a(GameConfig.aimX - button.f() / 2,
					GameConfig.aimY);

			button.a(new ShareListener(this));
			poup.b(button);
		}

		/**
		 * audio
		 */
		if (GameConfig.boardVisible) {
			audioButton = new c( new h(Assets.skin.atlas.findRegion("main/audio-off-btn")));
			UiFactory.makeClosable(audioButton);
			audioButton.a(GameConfig.ballX - audioButton.f() / 2,
					GameConfig.ballY);
			
			audioButton.a(new AudioToggleListener(this));
			// Sets the icon from the saved preference and also writes that value back.
			setAudioEnabled(AppPrefs.isSoundOn());
			UserAnalytics.logSoundPreference();
			poup.b(audioButton);
		}
		this.menuGroup = poup;

		if(GameConfig.crashReportEnabled){
			// Starts off-screen to the left and slides to 0,0 over 0.4 time units.
			menuGroup.a(-1000, 0);		
			menuGroup.a(a.a(
					a.a(0, 0, 0.4f,
							new Interpolation.SwingOut(0.6f))));
		}
		else{
			menuGroup.a(0, 0);
			menuGroup.d(0, 0);
			menuGroup.c(GameConfig.screenWidth/2, GameConfig.screenHeight/2);
			menuGroup.a(a.a(
					a.b(1, 1, 0.3f,
						Interpolation.smooth)));
		}
	
		overlay = new c(Assets.background);
		// A three-screen overlay, blended in to alpha 1, blocks touches to the game behind.
		overlay.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
		overlay.b(GameConfig.screenWidth * 3, GameConfig.screenHeight * 3);
		overlay.f_3 = Touchable.enabled;
		overlay.b(1, 1, 1, 0);
		overlay.a(a.a(a.b(1, 0.1f)));
		b(overlay);
		b(menuGroup);
	}

	@Override
	public final void deactivate() {
		if (overlay != null) {
			// The fields are nulled at once, so a second deactivate doesn't start the exit actions
			// again.
			overlay.a(a.a(a.b(0, 0.2f), a.b()));
			overlay = null;
		}
		if (menuGroup != null) {
			
			if(GameConfig.crashReportEnabled){
				menuGroup.a(a.a(
						a.a(a.a(2000, 0, 0.4f, new Interpolation.SwingIn(0.5f))), a.b()));				
			}
			else{
				menuGroup.a(a.a(
						a.a(a.b(0,0, 0.2f, Interpolation.smooth)), a.b()));
			}
			menuGroup = null;
		}
		super.deactivate();
	}
	/**
	 * audioButton must already exist, which happens only when boardVisible was set during
	 * activate.
	 */
	public final void setAudioEnabled(Boolean state) {

		if (state == true) {
			audioButton.a(new h(
					Assets.skin.atlas.findRegion("main/audio-on-btn")));
			AppPrefs.setSoundEnabled(true);
		} else {
			audioButton.a(new h(
					Assets.skin.atlas.findRegion("main/audio-off-btn")));
			AppPrefs.setSoundEnabled(false);
		}
	}

	
	
}

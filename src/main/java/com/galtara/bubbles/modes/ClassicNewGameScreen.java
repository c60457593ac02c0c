/*
 * Builds the classic-mode new-game screen, where the player picks a bubble size, a difficulty and,
 * when showAimButtons is set, an aiming style, and then starts a game. buildUi creates the image
 * buttons and lays them out in centred rows. Each row shares one click listener, which reads the
 * choice from the clicked actor's userObject and passes it to setSize, setDifficulty or
 * setCrosshair. Those setters swap the pressed and normal drawables and store the choice in the
 * size, difficulty and crosshair fields. The play button saves those fields to preferences and
 * turns them into game parameters. The setters dereference the button fields, so they work only
 * after buildUi has created them.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.ShareHelper;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.UserAnalytics;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.ui.UiFactory;
import com.galtara.bubbles.games.ClassicParamTable;
import com.galtara.services.Ads;
import com.galtara.services.Analytics;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.PurchaseService;

public final class ClassicNewGameScreen extends BaseScreen {

	/**
	 * Current selections, written only through the setters and read by the play button's listener;
	 * they hold null or false until buildUi ends by loading the saved preferences.
	 */
	ClassicParamTable.Size size;
	ClassicParamTable.Difficulty difficulty;
	boolean crosshair;

	/**
	 * Audio toggle image; setAudio swaps its drawable to show the current sound setting.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Image audioButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image smallButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image mediumButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image largeButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image easyButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image normalButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image hardButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image extremeButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image aimButton;
	private com.badlogic.gdx.scenes.scene2d.ui.Image crossButton;
	/**
	 * Fallback text labels, created only when the NEW_GAME background can't be added; otherwise
	 * they stay null.
	 */
	private com.badlogic.gdx.scenes.scene2d.ui.Image bubbleSizeLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Image difficultyLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.Image aimingLabel;
	
	@Override
	protected void onBack() {
		// Leaves without starting a game and goes to the same classic mode screen as the back
		// button, with no parameters.
		BubbleGame.instance.setScreen(GameModeFactory.createClassicMode(null, false));
	}

	/**
	 * Looks up the named region in the skin atlas and wraps it in a new drawable; every button
	 * state change calls this again, so each swap builds a fresh drawable.
	 */
	private static com.badlogic.gdx.scenes.scene2d.utils.Drawable createDrawable(String pngName) {
		return new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion(pngName));
	}

	@Override
	public void buildUi(com.badlogic.gdx.scenes.scene2d.Group root) {
		// The banner is hidden on this screen unless the FREE_ADS preference is true; when it is
		// true, banner visibility is left as it was.
		if (!AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false)) {
			Ads.setBannerVisible(false);
		}

		GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);

		// addStaticBackground reports whether the NEW_GAME texture was added; only when it wasn't
		// does the screen fall back to the INGAME background and draw its own row labels at fixed
		// heights.
		if (!BackgroundTextures.addStaticBackground(root, BackgroundTextures.Texture.NEW_GAME)) {
			BackgroundTextures.addStaticBackground(root, BackgroundTextures.Texture.INGAME);

			bubbleSizeLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/bubble-size-lbl"));
			difficultyLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/difficutly-level-lbl"));
			aimingLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/aiming-options-lbl"));

			UiFactory.centerActorAt(bubbleSizeLabel, GameLayout.width / 2, 85);
			UiFactory.centerActorAt(difficultyLabel, GameLayout.width / 2, 260);
			UiFactory.centerActorAt(aimingLabel, GameLayout.width / 2, 420);

			root.addActor(bubbleSizeLabel);
			root.addActor(difficultyLabel);
			root.addActor(aimingLabel);
		}

		// One listener serves all three size buttons: the Size value stored as each button's
		// userObject tells which one was clicked.
		com.badlogic.gdx.scenes.scene2d.utils.ClickListener sizeListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                setSize((ClassicParamTable.Size)event.listenerActor.userObject);
                SoundPlayer.playButtonPress();
            }
        };

		smallButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/small-btn"));
		smallButton.userObject = ClassicParamTable.Size.SMALL;
		smallButton.addListener(sizeListener);
		
		mediumButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/medium-btn"));
		mediumButton.userObject = ClassicParamTable.Size.MEDIUM;
		mediumButton.addListener(sizeListener);
		
		largeButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/large-btn"));
		largeButton.userObject = ClassicParamTable.Size.LARGE;
		largeButton.addListener(sizeListener);
		
		float y = GameConfig.sizeRowY;
		float gap = GameConfig.sizeGap;
		// Total row width is the three button widths plus two gaps, and the row starts half of
		// that left of centre. Example: widths 100, 120 and 100 with gap 10 give span 340, and
		// with a layout width of 480, x0 = 240 - 170 = 70.
		float span = smallButton.getWidth() + mediumButton.getWidth() + largeButton.getWidth() + 2*gap;
		float x0 = GameLayout.width / 2 - span / 2;
		
		// Each button is centred vertically on the row line y by subtracting half its height.
		smallButton.setPosition(x0, y - smallButton.getHeight() / 2);
		// Each next x is the previous x plus that button's width and one gap: continuing the
		// example, x1 = 70 + 100 + 10 = 180 and x2 = 180 + 120 + 10 = 310, so the row ends at 410
		// and leaves 70 on each side.
		float x1 = x0 + gap + smallButton.getWidth();
		// The middle button sits lower than its neighbours by mediumSizeOffsetY.
		mediumButton.setPosition(x1, y - mediumButton.getHeight() / 2 - GameConfig.mediumSizeOffsetY);
		float x2 = x1 + gap + mediumButton.getWidth();
		largeButton.setPosition(x2, y - largeButton.getHeight() / 2);
		root.addActor(smallButton);
		root.addActor(mediumButton);
		root.addActor(largeButton);
		
		com.badlogic.gdx.scenes.scene2d.utils.ClickListener difficultyListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                setDifficulty((ClassicParamTable.Difficulty)event.listenerActor.userObject);
                SoundPlayer.playButtonPress();
            }
        };

		float y2 = GameConfig.difficultyRowY;
		easyButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/easy-btn"));
		easyButton.userObject = ClassicParamTable.Difficulty.EASY;
		easyButton.addListener(difficultyListener);
		
		normalButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/normal-btn"));
		normalButton.userObject = ClassicParamTable.Difficulty.NORMAL;
		normalButton.addListener(difficultyListener);
		
		hardButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/hard-btn"));
		hardButton.userObject = ClassicParamTable.Difficulty.HARD;
		hardButton.addListener(difficultyListener);
		
		extremeButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/extreme-btn"));
		extremeButton.userObject = ClassicParamTable.Difficulty.EXTREME;
		extremeButton.addListener(difficultyListener);

		// Same centring as the size row, but with four widths and three difficultyGap gaps; x01 to
		// x03 then advance by each button's width plus one gap.
		float x00 = GameLayout.width / 2 - (easyButton.getWidth() + normalButton.getWidth() + hardButton.getWidth() + extremeButton.getWidth() + 3 * GameConfig.difficultyGap) / 2;

		easyButton.setPosition(x00, y2 - easyButton.getHeight() / 2);
		float x01 = x00 + easyButton.getWidth() + GameConfig.difficultyGap;
		// The two inner difficulty buttons are lowered by innerDifficultyOffsetY, while the outer
		// two stay on the row line.
		normalButton.setPosition(x01, y2 - normalButton.getHeight() / 2 - GameConfig.innerDifficultyOffsetY);
		float x02 = x01 + normalButton.getWidth() + GameConfig.difficultyGap;
		hardButton.setPosition(x02, y2 - hardButton.getHeight() / 2 - GameConfig.innerDifficultyOffsetY);
		float x03 = x02 + hardButton.getWidth() + GameConfig.difficultyGap;
		extremeButton.setPosition(x03, y2 - extremeButton.getHeight() / 2);
		
		root.addActor(easyButton);
		root.addActor(normalButton);
		root.addActor(hardButton);
		root.addActor(extremeButton);
		
		// The aiming buttons exist only when showAimButtons is set. setCrosshair checks the same
		// flag, because otherwise it would reach null button fields.
		if (GameConfig.showAimButtons) {
			com.badlogic.gdx.scenes.scene2d.utils.ClickListener crosshairListener = new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    setCrosshair((Boolean)event.listenerActor.userObject);
                    SoundPlayer.playButtonPress();
                }
            };

			float y3 = GameConfig.aimRowY;
			crossButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/cross-btn"));
			// True here means crosshair on; the aim button below carries false, and the shared
			// listener passes the value straight to setCrosshair.
			crossButton.userObject = true;
			crossButton.addListener(crosshairListener);
			
			aimButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("new-game/aim-btn"));
			aimButton.userObject = false;
			aimButton.addListener(crosshairListener);
			
			// The aim button goes on the left and the cross button on the right, the pair centred
			// with one aimGap between them.
			float x30 = GameLayout.width / 2 - (aimButton.getWidth() + crossButton.getWidth() + GameConfig.aimGap) / 2;
			
			aimButton.setPosition(x30, y3 - aimButton.getHeight() / 2);
			float x31 = x30 + aimButton.getWidth() + GameConfig.aimGap;
			crossButton.setPosition(x31, y3 - crossButton.getHeight() / 2);
			
			root.addActor(aimButton);
			root.addActor(crossButton);
		}

		com.badlogic.gdx.scenes.scene2d.ui.Image shareButton = UiFactory.createButton("social/share-btn", GameConfig.classicShareButtonX, GameConfig.classicShareButtonY);
		shareButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                ShareHelper.shareGame();
                Analytics.logEvent("Share", "Classic menu", "0", 0L);
            }
        });

		com.badlogic.gdx.scenes.scene2d.ui.Image playButton = UiFactory.createButton("new-game/play-btn", GameConfig.classicPlayButtonX, GameConfig.classicPlayButtonY);
		playButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                // Each choice is stored in preferences before its UserAnalytics call. Size and
                // difficulty are saved as enum ordinals, so reordering those enum constants would
                // change what the stored values mean.
                ClassicParamTable.Size size = ClassicNewGameScreen.this.size;
                AppPrefs.prefs().putInteger("BUBBLE_SIZE", size.ordinal());
                AppPrefs.save();
                UserAnalytics.logBubbleSize();

                ClassicParamTable.Difficulty difficulty = ClassicNewGameScreen.this.difficulty;
                AppPrefs.prefs().putInteger("DIFFICULTY", difficulty.ordinal());
                AppPrefs.save();
                UserAnalytics.logDifficulty();

                boolean crosshair = ClassicNewGameScreen.this.crosshair;
                AppPrefs.prefs().putBoolean("CLASSIC_CROSSHAIR_ON", crosshair);
                // The crosshair flag is written and then flushed directly rather than through
                // AppPrefs.save.
                AppPrefs.prefs().flush();

                UserAnalytics.incrementProperty(Analytics.UserProperty.START_CLASSIC);
                // Parameters come from the chosen difficulty and size, with DeviceSize.NORMAL
                // every time; unlike the back path, which passes null and false, this passes the
                // looked-up parameters and true.
                BubbleGame.instance.setScreen(GameModeFactory.createClassicMode(ClassicParamTable.paramsFor(difficulty, size, ClassicParamTable.DeviceSize.NORMAL), true));
                BreadcrumbLog.log("Classic New Game Btn");
            }
        });

		com.badlogic.gdx.scenes.scene2d.ui.Image backButton = UiFactory.createButton("new-game/back-btn", GameConfig.classicBackButtonX, GameConfig.classicBackButtonY);
		backButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                BubbleGame.instance.setScreen(GameModeFactory.createClassicMode(null, false));
                BreadcrumbLog.log("Classic Params Screen Back");
            }
        });

		// Actors added later are drawn above earlier ones and are hit-tested first, so these
		// buttons sit over the background and labels.
		root.addActor(playButton);
		root.addActor(backButton);

		root.addActor(shareButton);

		// Created with the off image; setAudio at the end of buildUi switches it to match the
		// saved setting.
		audioButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(createDrawable("main/audio-off-btn"));
		audioButton.setPosition(GameConfig.classicAudioButtonX, GameConfig.classicAudioButtonY);
		audioButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event) {
                // Flips the stored sound setting; the click sound plays only if sound is now on,
                // so switching sound off is silent.
                setAudio(!AppPrefs.isSoundOn());
                if (AppPrefs.isSoundOn()) {
                    SoundPlayer.playButtonPress();
                }
                UserAnalytics.logSoundPreference();
            }
        });

		root.addActor(audioButton);
		
		// The setters run last because they dereference the buttons created above; they restore
		// the saved choices and highlight the matching buttons. With showAimButtons off,
		// setCrosshair only records the saved flag.
		setSize(AppPrefs.getBubbleSize());
		setDifficulty(AppPrefs.getDifficulty());
		setAudio(AppPrefs.isSoundOn());
		setCrosshair(AppPrefs.isClassicCrosshairOn());
	}
	
	/**
	 * Updates the icon and the stored sound setting together. The parameter is a Boolean, so a
	 * null argument would throw NullPointerException when unboxed in the if.
	 */
	public void setAudio(Boolean on) {
		if (on) {
			audioButton.setDrawable(createDrawable("main/audio-on-btn"));
			AppPrefs.setSoundEnabled(true);
		} else {
			audioButton.setDrawable(createDrawable("main/audio-off-btn"));
			AppPrefs.setSoundEnabled(false);
		}
	}
	
	/**
	 * Exactly one of the three size buttons gets its pressed image and the others get their normal
	 * image; an unlisted value leaves the images alone but is still stored. A null size throws
	 * NullPointerException at the switch, before the field changes.
	 */
	public void setSize(ClassicParamTable.Size size) {
		switch (size) {
			case SMALL:  
				smallButton.setDrawable(createDrawable("new-game/small-btn-pressed"));
				mediumButton.setDrawable(createDrawable("new-game/medium-btn"));
				largeButton.setDrawable(createDrawable("new-game/large-btn"));
				break;
			case MEDIUM: 
				smallButton.setDrawable(createDrawable("new-game/small-btn"));
				mediumButton.setDrawable(createDrawable("new-game/medium-btn-pressed"));
				largeButton.setDrawable(createDrawable("new-game/large-btn"));
				break;
			case LARGE:  
				smallButton.setDrawable(createDrawable("new-game/small-btn"));
				mediumButton.setDrawable(createDrawable("new-game/medium-btn"));
				largeButton.setDrawable(createDrawable("new-game/large-btn-pressed"));
				break;
			default:			
				break;
		}
		this.size = size;
	}
	
	/**
	 * Same pattern as setSize for the four difficulty buttons: the chosen one is pressed, the rest
	 * are normal, and the value is stored even in the default case. A null difficulty throws at
	 * the switch.
	 */
	public void setDifficulty(ClassicParamTable.Difficulty difficulty) {
		switch (difficulty) {
			case EASY:    
				easyButton.setDrawable(createDrawable("new-game/easy-btn-pressed"));
				normalButton.setDrawable(createDrawable("new-game/normal-btn"));
				hardButton.setDrawable(createDrawable("new-game/hard-btn"));
				extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
				break;
			case NORMAL: 
				easyButton.setDrawable(createDrawable("new-game/easy-btn"));
				normalButton.setDrawable(createDrawable("new-game/normal-btn-pressed"));
				hardButton.setDrawable(createDrawable("new-game/hard-btn"));
				extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
				break;
			case HARD:    
				easyButton.setDrawable(createDrawable("new-game/easy-btn"));
				normalButton.setDrawable(createDrawable("new-game/normal-btn"));
				hardButton.setDrawable(createDrawable("new-game/hard-btn-pressed"));
				extremeButton.setDrawable(createDrawable("new-game/extreme-btn"));
				break;
			case EXTREME: 
				easyButton.setDrawable(createDrawable("new-game/easy-btn"));
				normalButton.setDrawable(createDrawable("new-game/normal-btn"));
				hardButton.setDrawable(createDrawable("new-game/hard-btn"));
				extremeButton.setDrawable(createDrawable("new-game/extreme-btn-pressed"));
				break;
			default:			
				break;
		}
		this.difficulty = difficulty;
	}
	
	/**
	 * The two suffixes are opposite: true gives the pressed cross image and the plain aim image,
	 * and false gives the reverse. When showAimButtons is off the buttons are null, so only the
	 * field is set.
	 */
	public void setCrosshair(boolean crosshair) {
		if (GameConfig.showAimButtons) {
			String append1 = crosshair ? "-pressed" : "";
			String append2 = crosshair ? "" : "-pressed";
			crossButton.setDrawable(createDrawable("new-game/cross-btn" + append1));
			aimButton.setDrawable(createDrawable("new-game/aim-btn" + append2));
		}
		this.crosshair = crosshair;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}
}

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

/**
 * Screen where the player picks bubble size, difficulty and, when falling is enabled, the aiming
 * style before starting a classic game. The three fields hold the current selection and are
 * written to preferences only when Play is pressed.
 */
public final class ClassicNewGameScreen extends BaseScreen {

	ClassicParamTable.Size size;
	ClassicParamTable.Difficulty difficulty;
	boolean crosshair;

	private com.badlogic.gdx.scenes.scene2d.ui.c audioButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c smallButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c mediumButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c largeButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c easyButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c normalButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c hardButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c extremeButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c aimButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c crossButton;
	private com.badlogic.gdx.scenes.scene2d.ui.c bubbleSizeLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.c difficultyLabel;
	private com.badlogic.gdx.scenes.scene2d.ui.c aimingLabel;
	
	@Override
	protected void onBack() {
		// Back returns to the classic mode with no parameters and the flag false, the same call
		// the on-screen back button makes.
		BubbleGame.instance.setScreen(GameModeFactory.createClassicMode(null, false));
	}

	private static com.badlogic.gdx.scenes.scene2d.utils.c createDrawable(String pngName) {
		return new com.badlogic.gdx.scenes.scene2d.utils.h(Assets.skin.atlas.findRegion(pngName));
	}

	@Override
	public void buildUi(com.badlogic.gdx.scenes.scene2d.e pport) {
		// The banner is hidden only for players who do not own the ad-free item; an owned item
		// leaves the banner state untouched.
		if (!AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false)) {
			Ads.setBannerVisible(false);
		}

		GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);

		// When the dedicated background is missing, the in-game background is used and the section
		// labels are added as separate images, because only the dedicated background image carries
		// them.
		if (!BackgroundTextures.addStaticBackground(pport, BackgroundTextures.Texture.NEW_GAME)) {
			BackgroundTextures.addStaticBackground(pport, BackgroundTextures.Texture.INGAME);

			bubbleSizeLabel = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/bubble-size-lbl"));
			difficultyLabel = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/difficutly-level-lbl"));
			aimingLabel = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/aiming-options-lbl"));

			UiFactory.centerActorAt(bubbleSizeLabel, GameLayout.width / 2, 85);
			UiFactory.centerActorAt(difficultyLabel, GameLayout.width / 2, 260);
			UiFactory.centerActorAt(aimingLabel, GameLayout.width / 2, 420);

			pport.b(bubbleSizeLabel);
			pport.b(difficultyLabel);
			pport.b(aimingLabel);
		}

		// One listener serves all three size buttons; each button's user object holds its Size, so
		// the listener casts it back rather than keeping per-button state.
		com.badlogic.gdx.scenes.scene2d.utils.b sizeListener = new com.badlogic.gdx.scenes.scene2d.utils.b() {
            @Override
            public void a(InputEvent event) {
                setSize((ClassicParamTable.Size)event.b.s);
                SoundPlayer.playButtonPress();
            }
        };

		smallButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/small-btn"));
		smallButton.s = ClassicParamTable.Size.SMALL;
		smallButton.a(sizeListener);
		
		mediumButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/medium-btn"));
		mediumButton.s = ClassicParamTable.Size.MEDIUM;
		mediumButton.a(sizeListener);
		
		largeButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/large-btn"));
		largeButton.s = ClassicParamTable.Size.LARGE;
		largeButton.a(sizeListener);
		
		// Both spacing values are read from GameConfig, so the row's vertical centre and the gap
		// between buttons follow that config rather than the button art.
		float y = GameConfig.itemWidth;
		float h = GameConfig.itemHeight;
		// Total row width is the three button widths plus two gaps; subtracting half of it from
		// the centre gives the left edge. For widths 100, 120, 100 and a gap of 20 the span is
		// 360, so the row starts 180 left of centre.
		float span = smallButton.f() + mediumButton.f() + largeButton.f() + 2*h;
		float x0 = GameLayout.width / 2 - span / 2;
		
		smallButton.a(x0, y - smallButton.g() / 2);
		float x1 = x0 + h + smallButton.f();
		// The middle button sits lower than its neighbours by itemOffset.
		mediumButton.a(x1, y - mediumButton.g() / 2 - GameConfig.itemOffset);
		float x2 = x1 + h + mediumButton.f();
		largeButton.a(x2, y - largeButton.g() / 2);
		pport.b(smallButton);
		pport.b(mediumButton);
		pport.b(largeButton);
		
		com.badlogic.gdx.scenes.scene2d.utils.b difficultyListener = new com.badlogic.gdx.scenes.scene2d.utils.b() {
            @Override
            public void a(InputEvent event) {
                setDifficulty((ClassicParamTable.Difficulty)event.b.s);
                SoundPlayer.playButtonPress();
            }
        };

		float y2 = GameConfig.itemTop;
		easyButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/easy-btn"));
		easyButton.s = ClassicParamTable.Difficulty.EASY;
		easyButton.a(difficultyListener);
		
		normalButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/normal-btn"));
		normalButton.s = ClassicParamTable.Difficulty.NORMAL;
		normalButton.a(difficultyListener);
		
		hardButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/hard-btn"));
		hardButton.s = ClassicParamTable.Difficulty.HARD;
		hardButton.a(difficultyListener);
		
		extremeButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/extreme-btn"));
		extremeButton.s = ClassicParamTable.Difficulty.EXTREME;
		extremeButton.a(difficultyListener);

		// Four buttons need three gaps; the row is centred the same way as the size row.
		float x00 = GameLayout.width / 2 - (easyButton.f() + normalButton.f() + hardButton.f() + extremeButton.f() + 3 * GameConfig.itemGap) / 2;

		easyButton.a(x00, y2 - easyButton.g() / 2);
		float x01 = x00 + easyButton.f() + GameConfig.itemGap;
		// The two inner difficulty buttons are lowered by itemStart, while the outer two stay on
		// the row line.
		normalButton.a(x01, y2 - normalButton.g() / 2 - GameConfig.itemStart);
		float x02 = x01 + normalButton.f() + GameConfig.itemGap;
		hardButton.a(x02, y2 - hardButton.g() / 2 - GameConfig.itemStart);
		float x03 = x02 + hardButton.f() + GameConfig.itemGap;
		extremeButton.a(x03, y2 - extremeButton.g() / 2);
		
		pport.b(easyButton);
		pport.b(normalButton);
		pport.b(hardButton);
		pport.b(extremeButton);
		
		// The aiming buttons exist only when falling is enabled. setCrosshair checks the same
		// flag, because otherwise it would reach null button fields.
		if (GameConfig.fallEnabled) {
			com.badlogic.gdx.scenes.scene2d.utils.b crosshairListener = new com.badlogic.gdx.scenes.scene2d.utils.b() {
                @Override
                public void a(InputEvent event) {
                    setCrosshair((Boolean)event.b.s);
                    SoundPlayer.playButtonPress();
                }
            };

			float y3 = GameConfig.itemLimit;
			crossButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/cross-btn"));
			// The cross button carries true and the aim button false, so the shared listener can
			// pass the user object straight to setCrosshair.
			crossButton.s = true;
			crossButton.a(crosshairListener);
			
			aimButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("new-game/aim-btn"));
			aimButton.s = false;
			aimButton.a(crosshairListener);
			
			float x30 = GameLayout.width / 2 - (aimButton.f() + crossButton.f() + GameConfig.itemMargin) / 2;
			
			aimButton.a(x30, y3 - aimButton.g() / 2);
			float x31 = x30 + aimButton.f() + GameConfig.itemMargin;
			crossButton.a(x31, y3 - crossButton.g() / 2);
			
			pport.b(aimButton);
			pport.b(crossButton);
		}

		com.badlogic.gdx.scenes.scene2d.ui.c shareButton = UiFactory.createButton("social/share-btn", GameConfig.itemPadding, GameConfig.itemInset);
		shareButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
            @Override
            public void a(InputEvent event) {
                ShareHelper.shareGame();
                Analytics.logEvent("Share", "Classic menu", "0", 0L);
            }
        });

		com.badlogic.gdx.scenes.scene2d.ui.c playButton = UiFactory.createButton("new-game/play-btn", GameConfig.itemAlpha, GameConfig.itemBottom);
		playButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
            @Override
            public void a(InputEvent event) {
                ClassicParamTable.Size size = ClassicNewGameScreen.this.size;
                // Size and difficulty are stored by enum ordinal, so reordering either enum
                // changes what saved preferences load back as.
                AppPrefs.prefs().putInteger("BUBBLE_SIZE", size.ordinal());
                AppPrefs.save();
                UserAnalytics.logBubbleSize();

                ClassicParamTable.Difficulty difficulty = ClassicNewGameScreen.this.difficulty;
                AppPrefs.prefs().putInteger("DIFFICULTY", difficulty.ordinal());
                AppPrefs.save();
                UserAnalytics.logDifficulty();

                boolean crosshair = ClassicNewGameScreen.this.crosshair;
                AppPrefs.prefs().putBoolean("CLASSIC_CROSSHAIR_ON", crosshair);
                // Only the crosshair value is written before this call, with no save of its own
                // after it.
                AppPrefs.prefs().flush();

                UserAnalytics.incrementProperty(Analytics.UserProperty.START_CLASSIC);
                // The table is always queried with the NORMAL device size here, whatever the
                // actual device.
                BubbleGame.instance.setScreen(GameModeFactory.createClassicMode(ClassicParamTable.paramsFor(difficulty, size, ClassicParamTable.DeviceSize.NORMAL), true));
                BreadcrumbLog.log("Classic New Game Btn");
            }
        });

		com.badlogic.gdx.scenes.scene2d.ui.c backButton = UiFactory.createButton("new-game/back-btn", GameConfig.itemSpacing, GameConfig.itemFloor);
		backButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
            @Override
            public void a(InputEvent event) {
                BubbleGame.instance.setScreen(GameModeFactory.createClassicMode(null, false));
                BreadcrumbLog.log("Classic Params Screen Back");
            }
        });

		pport.b(playButton);
		pport.b(backButton);

		pport.b(shareButton);

		audioButton = new com.badlogic.gdx.scenes.scene2d.ui.c(createDrawable("main/audio-off-btn"));
		audioButton.a(GameConfig.itemSize, GameConfig.itemScale);
		audioButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
            @Override
            public void a(InputEvent event) {
                // The new state is applied before checking it, so the press sound plays only when
                // sound has just been turned on.
                setAudio(!AppPrefs.isSoundOn());
                if (AppPrefs.isSoundOn()) {
                    SoundPlayer.playButtonPress();
                }
                UserAnalytics.logSoundPreference();
            }
        });

		pport.b(audioButton);
		
		// Restoring saved choices must come after every button exists, because each setter redraws
		// buttons.
		setSize(AppPrefs.getBubbleSize());
		setDifficulty(AppPrefs.getDifficulty());
		setAudio(AppPrefs.isSoundOn());
		setCrosshair(AppPrefs.isClassicCrosshairOn());
	}
	
	/**
	 * Takes a boxed Boolean, so a null argument throws when it is unboxed in the if.
	 */
	public void setAudio(Boolean on) {
		if (on) {
			audioButton.a(createDrawable("main/audio-on-btn"));
			AppPrefs.setSoundEnabled(true);
		} else {
			audioButton.a(createDrawable("main/audio-off-btn"));
			AppPrefs.setSoundEnabled(false);
		}
	}
	
	/**
	 * Gives the chosen button its pressed image and the other two their plain images. An unknown
	 * value changes no images but is still stored; a null value throws in the switch.
	 */
	public void setSize(ClassicParamTable.Size size) {
		switch (size) {
			case SMALL:  
				smallButton.a(createDrawable("new-game/small-btn-pressed"));
				mediumButton.a(createDrawable("new-game/medium-btn"));
				largeButton.a(createDrawable("new-game/large-btn"));
				break;
			case MEDIUM: 
				smallButton.a(createDrawable("new-game/small-btn"));
				mediumButton.a(createDrawable("new-game/medium-btn-pressed"));
				largeButton.a(createDrawable("new-game/large-btn"));
				break;
			case LARGE:  
				smallButton.a(createDrawable("new-game/small-btn"));
				mediumButton.a(createDrawable("new-game/medium-btn"));
				largeButton.a(createDrawable("new-game/large-btn-pressed"));
				break;
			default:			
				break;
		}
		this.size = size;
	}
	
	/**
	 * Same pattern as setSize for the four difficulty buttons.
	 */
	public void setDifficulty(ClassicParamTable.Difficulty difficulty) {
		switch (difficulty) {
			case EASY:    
				easyButton.a(createDrawable("new-game/easy-btn-pressed"));
				normalButton.a(createDrawable("new-game/normal-btn"));
				hardButton.a(createDrawable("new-game/hard-btn"));
				extremeButton.a(createDrawable("new-game/extreme-btn"));
				break;
			case NORMAL: 
				easyButton.a(createDrawable("new-game/easy-btn"));
				normalButton.a(createDrawable("new-game/normal-btn-pressed"));
				hardButton.a(createDrawable("new-game/hard-btn"));
				extremeButton.a(createDrawable("new-game/extreme-btn"));
				break;
			case HARD:    
				easyButton.a(createDrawable("new-game/easy-btn"));
				normalButton.a(createDrawable("new-game/normal-btn"));
				hardButton.a(createDrawable("new-game/hard-btn-pressed"));
				extremeButton.a(createDrawable("new-game/extreme-btn"));
				break;
			case EXTREME: 
				easyButton.a(createDrawable("new-game/easy-btn"));
				normalButton.a(createDrawable("new-game/normal-btn"));
				hardButton.a(createDrawable("new-game/hard-btn"));
				extremeButton.a(createDrawable("new-game/extreme-btn-pressed"));
				break;
			default:			
				break;
		}
		this.difficulty = difficulty;
	}
	
	public void setCrosshair(boolean crosshair) {
		if (GameConfig.fallEnabled) {
			// Exactly one of the two aiming buttons shows the pressed image.
			String append1 = crosshair ? "-pressed" : "";
			String append2 = crosshair ? "" : "-pressed";
			crossButton.a(createDrawable("new-game/cross-btn" + append1));
			aimButton.a(createDrawable("new-game/aim-btn" + append2));
		}
		this.crosshair = crosshair;
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}
}

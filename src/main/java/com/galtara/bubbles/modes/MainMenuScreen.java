/*
 * Builds the main menu into the given root group. It adjusts the ad banner, runs first-launch
 * analytics and stores the install date, then adds one button for each mode or service enabled in
 * GameConfig. Each button switches BubbleGame to a new screen or calls a store, share or purchase
 * service. A persisted main-menu counter drives the first-launch branches and is incremented and
 * saved at the end of every build, so those branches run only while it is still zero. The audio
 * button and the optional settings popup are kept in fields because setSoundOn and onBack use them
 * after building.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.FirstSessionLogger;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.ShareHelper;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.UserAnalytics;
import com.galtara.bubbles.actions.PulseAction;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.bubbles.ui.UiFactory;
import com.galtara.bubbles.games.BubbleGameMode;
import com.galtara.bubbles.games.ClassicParamTable;
import com.galtara.bubbles.popups.SettingsPopup;
import com.galtara.services.Ads;
import com.galtara.services.Analytics;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.services.PurchaseService;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class MainMenuScreen extends BaseScreen implements MessagePanel {
    /**
     * Static, so it outlives screen instances; it starts true and this class only ever sets it to
     * true, on a build that sees a zero menu counter.
     */
    static boolean firstLaunch = true;
    /**
     * True until the end of the first buildUi in this process, so the first-session log near the
     * top of the build fires once per process run, not once per install.
     */
    static boolean firstShow = true;
    Boolean ready;
    /**
     * Assigned in buildUi; setSoundOn dereferences it, so setSoundOn must not run before the first
     * build.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image audioButton;
    /**
     * Stays null unless settingsEnabled was set during a build, which onBack relies on.
     */
    private SettingsPopup settingsDialog;

    @Override
    public final void buildUi(com.badlogic.gdx.scenes.scene2d.Group rootGroup) {
        // When no ads-free purchase is stored, the banner is hidden while the menu is shown; with
        // the purchase stored the banner is left untouched here.
        if (!AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false)) {
            Ads.setBannerVisible(false);
        }
        // Clearing first lets buildUi run again on the same group without stacking duplicate
        // buttons and backgrounds.
        rootGroup.clearChildren();
        FirstSessionLogger.init();

        BackgroundTextures.addStaticBackground(rootGroup, BackgroundTextures.Texture.MAIN_MENU);
        // The state records the counter before this build increments it, so the first menu ever
        // shown reports 0.
        GameState.getInstance().setState(GameState.Screen.MAIN_MENU, 0, (int) AppPrefs.getMainMenuCounter());
        String screenLabel = GameState.getInstance().screen.label;

        ready = false;
        BubbleGameMode.firstLevel = true;
        if (AppPrefs.getMainMenuCounter() == 0) {
            firstLaunch = true;
        }
        // first launch: reset the per-mode analytics and remember the install date
        if (AppPrefs.getMainMenuCounter() == 0) {
            UserAnalytics.tagNewPlayer();
            UserAnalytics.logStartBubbleSize();
            UserAnalytics.logStartDifficulty();
            UserAnalytics.markFirstLaunch();

            Analytics.setUserProperty(Analytics.UserProperty.ARCADE_LEVEL, "0");
            Analytics.setUserProperty(Analytics.UserProperty.PUZZLE_LEVEL, "0");
            Analytics.setUserProperty(Analytics.UserProperty.BLASTER_LEVEL, "0");
            Analytics.setUserProperty(Analytics.UserProperty.POPPER_LEVEL, "0");

            // Uses the device's local date, written as four-digit year, month and day separated by
            // slashes, and saves it at once.
            String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
            AppPrefs.prefs().putString("DATE", today);
            AppPrefs.save();
        }
        if (firstShow) {
            UserAnalytics.logFirstSession();
        }
        // Retention is logged on every build, not only the first one.
        Analytics.getInstance().logRetention();

        if (GameConfig.showPuzzle) {
            // Each mode button follows one pattern: created at its GameConfig position, given a
            // click listener that logs the press and replaces the current screen, added to the
            // root, then optionally pulsed.
            com.badlogic.gdx.scenes.scene2d.ui.Image playButton = UiFactory.createButton("main/play-btn", GameConfig.puzzleButtonX, GameConfig.puzzleButtonY);
            playButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    trackButtonPress(Analytics.UserProperty.START_PUZZLE);
                    BubbleGame.instance.setScreen(new PuzzleMode());
                }
            });
            rootGroup.addActor(playButton);
            if (GameConfig.pulseButtons) {
                // The pulse action goes on every enabled mode button, but only when pulseButtons
                // is set.
                playButton.addAction(new PulseAction());
            }
        }
        if (GameConfig.showClassic) {
            com.badlogic.gdx.scenes.scene2d.ui.Image classicButton = UiFactory.createButton("main/classic-btn", GameConfig.classicButtonX, GameConfig.classicButtonY);
            classicButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    trackButtonPress(Analytics.UserProperty.START_CLASSIC);
                    // Classic parameters come from the stored difficulty and bubble size, always
                    // with the NORMAL device size; they are read at click time, so a value stored
                    // after the menu was built is still used.
                    BubbleGame.instance.setScreen(GameModeFactory
                            .createClassicMode(ClassicParamTable.paramsFor(AppPrefs.getDifficulty(),
                                    AppPrefs.getBubbleSize(), ClassicParamTable.DeviceSize.NORMAL), false));
                }
            });
            rootGroup.addActor(classicButton);
            if (GameConfig.pulseButtons) {
                classicButton.addAction(new PulseAction());
            }
        }
        if (GameConfig.showArcade) {
            com.badlogic.gdx.scenes.scene2d.ui.Image arcadeButton = UiFactory.createButton("main/arcade-btn", GameConfig.arcadeButtonX, GameConfig.arcadeButtonY);
            arcadeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    trackButtonPress(Analytics.UserProperty.START_ARCADE);
                    BubbleGame.instance.setScreen(new ArcadeMode());
                }
            });
            rootGroup.addActor(arcadeButton);
            if (GameConfig.pulseButtons) {
                arcadeButton.addAction(new PulseAction());
            }
        }
        if (GameConfig.floatingCamEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image floatingButton = UiFactory.createButton("main/floating-btn", GameConfig.floatingButtonX, GameConfig.floatingButtonY);
            floatingButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    // Unlike the other mode buttons, this listener does not call trackButtonPress,
                    // so starts of this mode are not counted or logged.
                    BubbleGame.instance.setScreen(new PiggyFloatingCamMode());
                }
            });
            rootGroup.addActor(floatingButton);
            if (GameConfig.pulseButtons) {
                floatingButton.addAction(new PulseAction());
            }
        }
        if (GameConfig.deluxeEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image deluxeButton = UiFactory.createButton("main/blaster-btn", GameConfig.deluxeButtonX, GameConfig.deluxeButtonY);
            deluxeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    trackButtonPress(Analytics.UserProperty.START_BLASTER);
                    BubbleGame.instance.setScreen(new DeluxeLevelMode());
                }
            });
            rootGroup.addActor(deluxeButton);
            if (GameConfig.pulseButtons) {
                deluxeButton.addAction(new PulseAction());
            }
        }
        if (GameConfig.popperEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image popperButton = UiFactory.createButton("main/popper-btn", GameConfig.popperButtonX, GameConfig.popperButtonY);
            popperButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    trackButtonPress(Analytics.UserProperty.START_POPPER);
                    BubbleGame.instance.setScreen(new PopperMode());
                }
            });
            rootGroup.addActor(popperButton);
            if (GameConfig.pulseButtons) {
                popperButton.addAction(new PulseAction());
            }
        }
        // Because && binds tighter than ||, Desktop always shows the ads-free button, even after
        // purchase. Elsewhere it needs showAdsFree and no recorded purchase.
        if (GameConfig.showAdsFree && !AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false)
                || com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Desktop) {

            // Final so the click listener and the purchase callback can both refer to it.
            final com.badlogic.gdx.scenes.scene2d.ui.Image adsFreeButton = UiFactory.createButton("main/adsfree-btn", GameConfig.adsFreeButtonX, GameConfig.adsFreeButtonY);
            adsFreeButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    // Makes the image ignore taps while the purchase is pending, blocking a second
                    // purchase request; the callbacks below restore touch or remove the button.
                    adsFreeButton.touchable = Touchable.childrenOnly;
                    PurchaseService.PurchaseItems items = PurchaseService.PurchaseItems.FREE_ADS;
                    PurchaseService.PurchaseCallback callback = new PurchaseService.PurchaseCallback() {
                        @Override
                        public final void onComplete() {
                            // Completion stores the purchase flag and flushes it immediately,
                            // hides the banner and takes the button off the menu; later builds add
                            // it again only on Desktop.
                            AppPrefs.prefs().putBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, true).flush();
                            Ads.setBannerVisible(false);
                            adsFreeButton.remove();
                        }

                        @Override
                        public final void onSuccess(PurchaseService.PurchaseResult result) {
                            adsFreeButton.touchable = Touchable.enabled;
                            // A success result re-enables the button and counts as a purchase only
                            // on Android with result code 7; any other result just leaves the
                            // button usable.
                            if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Android && result.code == 7) {
                                AppPrefs.prefs().putBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, true).flush();
                                Ads.setBannerVisible(false);
                                adsFreeButton.remove();
                            }
                        }

                        @Override
                        public final void onFailure() {
                            // Failure only restores touch, so the player can try again.
                            adsFreeButton.touchable = Touchable.enabled;
                        }
                    };
                    // With no purchaser installed, a FakePurchaser is put in the static field and
                    // later clicks reuse it.
                    if (PurchaseService.purchaser == null) {
                        PurchaseService.purchaser = new PurchaseService.FakePurchaser();
                    }
                    PurchaseService.purchaser.purchase(items, callback);
                }
            });
            rootGroup.addActor(adsFreeButton);
            // The label is anchored to the button with the configured offsets and uses dialog font
            // 6; the rate label below uses font 5.
            if (GameConfig.showButtonLabels) {
                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
                style.font = Assets.dialogFonts[6];
                rootGroup.addActor(UiFactory.createPulsingLabel(adsFreeButton, style, Assets.strings.get("adsFreeMain"),
                        GameConfig.adsFreeLabelOffsetX, GameConfig.adsFreeLabelOffsetY));
            }
            if (GameConfig.pulseButtons) {
                adsFreeButton.addAction(new PulseAction());
            }
        }
        if (GameConfig.showRate) {
            com.badlogic.gdx.scenes.scene2d.ui.Image rateButton = UiFactory.createButton("main/rate-btn", GameConfig.rateButtonX, GameConfig.rateButtonY);
            rateButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    Analytics.logScreen("Rate");
                    String packageName = DeviceInfoHolder.getPlatform();
                    // The store address is built by appending the value from
                    // DeviceInfoHolder.getPlatform as the id parameter, without encoding.
                    com.badlogic.gdx.Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + packageName);
                }
            });
            rootGroup.addActor(rateButton);
            if (GameConfig.showButtonLabels) {
                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
                style.font = Assets.dialogFonts[5];
                rootGroup.addActor(UiFactory.createPulsingLabel(rateButton, style, Assets.strings.get("rateMain"),
                        GameConfig.rateLabelOffsetX, GameConfig.rateLabelOffsetY));
            }
            if (GameConfig.pulseButtons) {
                rateButton.addAction(new PulseAction());
            }
        }
        if (GameConfig.showShare) {
            com.badlogic.gdx.scenes.scene2d.ui.Image shareButton = UiFactory.createButton("social/share-btn", GameConfig.shareButtonX, GameConfig.shareButtonY);
            shareButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    Analytics.logScreen("Share");
                    ShareHelper.share();
                }
            });
            rootGroup.addActor(shareButton);
        }
        // The button starts with the off image; the setSoundOn call below swaps in the image that
        // matches the stored preference.
        audioButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-off-btn")));
        audioButton.setPosition(GameConfig.audioButtonX, GameConfig.audioButtonY);
        audioButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                // setSoundOn writes the new value to the preferences first, so the next check
                // reads the toggled state and the click sound plays only when sound is being
                // turned on. Example: sound is on, a click stores off, and no sound plays.
                setSoundOn(Boolean.valueOf(!AppPrefs.isSoundOn()));
                if (AppPrefs.isSoundOn()) {
                    SoundPlayer.playButtonPress();
                }
                UserAnalytics.logSoundPreference();
            }
        });
        // Syncs the image with the stored preference and logs it on every build, even when nothing
        // changed.
        setSoundOn(AppPrefs.isSoundOn());
        UserAnalytics.logSoundPreference();
        rootGroup.addActor(audioButton);
        if (GameConfig.settingsEnabled) {
            com.badlogic.gdx.scenes.scene2d.ui.Image gearButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(Assets.skin.atlas.findRegion("settings-menu/gear"));
            // The gear sits 150 units left of the audio button, on the same row.
            gearButton.setPosition(GameConfig.audioButtonX - 150, GameConfig.audioButtonY);
            rootGroup.addActor(gearButton);

            // The popup is added to the root only while building. onBack checks for null because
            // it stays null when settingsEnabled is off.
            settingsDialog = new SettingsPopup(this);
            // Added after the other buttons, so the popup draws above them.
            rootGroup.addActor(settingsDialog);
            gearButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public final void clicked(InputEvent event) {
                    // The popup is opened through onEnter; onBack later closes it with deactivate
                    // while isActive reports true.
                    settingsDialog.onEnter();
                }
            });
        }
        // Incremented and saved after every check of the counter in this build, which is what
        // limits the zero-counter branches to the very first build.
        long counter = AppPrefs.getMainMenuCounter();
        counter++;
        AppPrefs.prefs().putLong("MAINMENU_COUNTER", counter);
        AppPrefs.save();
        firstShow = false;
    }

    /**
     * Applies a sound setting to both the audio button image and the stored preference; the
     * argument is unboxed by the if, so it must not be null.
     */
    public final void setSoundOn(Boolean soundOn) {
        System.out.println("soundOn :" + soundOn);
        if (soundOn) {
            com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-on-btn"));
            audioButton.setDrawable(drawable);
            AppPrefs.setSoundEnabled(true);
        } else {
            com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable drawable = new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion("main/audio-off-btn"));
            audioButton.setDrawable(drawable);
            AppPrefs.setSoundEnabled(false);
        }
    }

    @Override
    protected final void onBack() {
        // Back first closes an active settings popup; only when none is open does it leave for the
        // exit screen.
        if (settingsDialog != null && settingsDialog.isActive()) {
            settingsDialog.deactivate();
        } else {
            BubbleGame.instance.setScreen(new ExitScreen());
        }
    }

    /**
     * Shared by the mode buttons to record a start: it increments the per-mode user property, logs
     * the mode and a select-content event under the property's event name, and records it for the
     * first-session log.
     */
    public static void trackButtonPress(Analytics.UserProperty gameTitle) {
        UserAnalytics.incrementProperty(gameTitle);
        UserAnalytics.logGameMode(gameTitle.eventName);
        Analytics.logSelectContent("Main Menu Button", gameTitle.eventName);
        FirstSessionLogger.recordStartProperty(gameTitle);
    }

    /**
     * MessagePanel is implemented with empty methods, so messages, dismiss and refresh requests
     * sent to this screen have no effect.
     */
    @Override
    public final void setMessage(String message) {
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final void refresh() {
    }
}

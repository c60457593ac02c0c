/*
 * Builds a screen asking the player to rate the game. It sets the game state, adds a background, a
 * rate button and a later button, and optionally a pulsing label beside each button. Below them it
 * shows either a language-specific text image with stars or three localized labels. The rate
 * button opens the store page, stores a RATED preference and moves on. The later button only moves
 * on. The back key does nothing here.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.ui.UiFactory;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.DeviceInfoHolder;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Screen asking the player to rate the game. Both buttons switch to the screen passed to the
 * constructor, which is kept in nextScreen.
 */
public final class RateUsScreen extends BaseScreen {

    /**
     * Becomes true only when a text image is added, and then the label fallback below is skipped.
     */
    private boolean textDrawn = false;
    /**
     * Shown by both buttons. It is never checked for null.
     */
    com.badlogic.gdx.Screen nextScreen;

    public RateUsScreen(com.badlogic.gdx.Screen nextScreen) {
        this.nextScreen = nextScreen;
    }

    /**
     * Left empty, so the back and delete keys play the back sound from BaseScreen but keep this
     * screen open.
     */
    @Override
    protected final void onBack() {
    }

    @Override
    public final void buildUi(com.badlogic.gdx.scenes.scene2d.Group root) {
        // Runs once, because buildUi is called only on the first show.
        GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);

        BackgroundTextures.addStaticBackground(root, BackgroundTextures.Texture.RATE_US);

        final com.badlogic.gdx.scenes.scene2d.ui.Image rateButton = UiFactory.createButton("rate/rate-us-btn", GameConfig.rateUsButtonX, GameConfig.rateUsButtonY);
        rateButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                // The string from getPlatform becomes the id parameter of the store URL.
                String appPackageName = DeviceInfoHolder.getPlatform();
                com.badlogic.gdx.Gdx.net.openURI("http://play.google.com/store/apps/details?id=" + appPackageName);

                Map<String, String> params = new HashMap<String, String>();
                params.put("Rate", "Yes");
                params.put("Language", Locale.getDefault().getLanguage());
                // The flag is flushed right away, before the screen switch.
                AppPrefs.prefs().putBoolean("RATED", true);
                AppPrefs.prefs().flush();

                BubbleGame.instance.setScreen(nextScreen);
            }
        });
        root.addActor(rateButton);

        // The pulsing labels exist only when showButtonLabels is set. Otherwise each button shows
        // its texture alone.
        if (GameConfig.showButtonLabels) {
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            labelStyle.font = Assets.dialogFonts[3];
            // Anchored to the rate button with the configured offsets, using dialog font 3.
            root.addActor(UiFactory.createPulsingLabel(rateButton, labelStyle, Assets.strings.get("rateButton"), GameConfig.rateUsLabelOffsetX, GameConfig.rateUsLabelOffsetY));
        }

        final com.badlogic.gdx.scenes.scene2d.ui.Image laterButton = UiFactory.createButton("rate/later-btn", GameConfig.laterButtonX, GameConfig.laterButtonY);
        laterButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                // Moves on without setting RATED.
                BubbleGame.instance.setScreen(nextScreen);
                Map<String, String> params = new HashMap<String, String>();
                params.put("Rate", "No");
                params.put("Language", Locale.getDefault().getLanguage());
            }
        });
        root.addActor(laterButton);

        if (GameConfig.showButtonLabels) {
            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
            labelStyle.font = Assets.dialogFonts[4];
            // Uses dialog font 4 and the later-button offsets.
            root.addActor(UiFactory.createPulsingLabel(laterButton, labelStyle, Assets.strings.get("laterButton"), GameConfig.laterLabelOffsetX, GameConfig.laterLabelOffsetY));
        }

        // draw text
        if (GameConfig.showRateText) {
            // Takes the language part of the default locale; "pt_BR" gives "pt" and selects the
            // portuguese image. Any zh region selects the simplified Chinese image, and an
            // unlisted language falls to english.
            String language = Locale.getDefault().toString().split("_")[0];
            String textImagePath = language.equals("ru") ? "rate/text/russian"
                    : language.equals("es") ? "rate/text/spanish"
                    : language.equals("de") ? "rate/text/german"
                    : language.equals("pt") ? "rate/text/portuguese"
                    : language.equals("fr") ? "rate/text/french"
                    : language.equals("it") ? "rate/text/italian"
                    : language.equals("tr") ? "rate/text/turkish"
                    : language.equals("ar") ? "rate/text/arabic"
                    : language.equals("th") ? "rate/text/thai"
                    : language.equals("bg") ? "rate/text/bulgarian"
                    : language.equals("hr") ? "rate/text/croatian"
                    : language.equals("cs") ? "rate/text/czech"
                    : language.equals("nl") ? "rate/text/dutch"
                    : language.equals("el") ? "rate/text/greek"
                    : language.equals("ja") ? "rate/text/japanese"
                    : language.equals("hi") ? "rate/text/hindi"
                    : language.equals("hu") ? "rate/text/hungarian"
                    : language.equals("ko") ? "rate/text/korean"
                    : language.equals("pl") ? "rate/text/polish"
                    : language.equals("zh") ? "rate/text/chinese-s"
                    : language.equals("ro") ? "rate/text/romanian"
                    : language.equals("sr") ? "rate/text/serbian"
                    : language.equals("sv") ? "rate/text/swedish"
                    : language.equals("vi") ? "rate/text/vietnamese"
                            : "rate/text/english";

            com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion textImage = Assets.skin.atlas.findRegion(textImagePath);
            // A missing language region falls back to the english image. If that one is missing
            // too, textImage stays null and the labels below are used.
            if (textImage == null) textImage = Assets.skin.atlas.findRegion("rate/text/english");

            if (textImage != null) {
                com.badlogic.gdx.scenes.scene2d.ui.Image textImageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(textImage));
                // The image is centred horizontally on the layout width. Its y comes from
                // rateTextY.
                textImageLabel.setPosition(GameLayout.width / 2 - textImageLabel.getWidth() / 2, GameConfig.rateTextY);
                // Stars are added only if their region exists. They sit at x 145, 50 units above
                // the text's top edge; text at y 400 with a height of 120 puts them at 570.
                if (Assets.skin.atlas.findRegion("rate/stars") != null) {
                    com.badlogic.gdx.scenes.scene2d.ui.Image starsImageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion("rate/stars")));
                    starsImageLabel.setPosition(145, textImageLabel.getHeight() + textImageLabel.y + 50);
                    root.addActor(starsImageLabel);
                }
                // Added after the stars, so the text draws above them where they overlap.
                root.addActor(textImageLabel);
                textDrawn = true;
            }

            // Fallback when no text image was found: three labels built from the string bundle.
            if (!textDrawn) {
                String wellDone;
                String like;
                String please;
                // Any exception while reading the three strings swaps in English defaults and logs
                // the failure. Desktop debug builds rethrow it instead.
                try {
                    wellDone = Assets.strings.get("wellDone");
                    like = Assets.strings.get("rateRequestLine1");
                    please = Assets.strings.get("rateRequestLine2");
                } catch (Exception e) {
                    wellDone = "Well Done!";
                    like = "Like the game?";
                    please = "Please rate it";
                    BreadcrumbLog.log("failed reading localized strings, putting default strings");
                    BreadcrumbLog.logException(e);
                    if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Desktop && DeviceInfoHolder.isDebug()) {
                        throw new RuntimeException("failed reading localized strings", e);
                    }
                }

                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle wellDoneStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
                wellDoneStyle.font = Assets.dialogFonts[0];
                com.badlogic.gdx.scenes.scene2d.ui.Label wellDoneLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(wellDone, wellDoneStyle);
                // Each y is a GameConfig base plus an integer parsed from the bundle; a base of
                // 500 and an offset of "-20" give 480. These parses are outside the try, so a bad
                // value still throws.
                wellDoneLabel.setPosition(GameLayout.width / 2 - wellDoneLabel.getWidth() / 2, GameConfig.wellDoneY + Integer.parseInt(Assets.strings.get("wellDoneY0Add")));

                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle likeWantStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
                likeWantStyle.font = Assets.dialogFonts[1];
                com.badlogic.gdx.scenes.scene2d.ui.Label rateWantLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(like, likeWantStyle);
                rateWantLabel.setPosition(GameLayout.width / 2 - rateWantLabel.getWidth() / 2, GameConfig.rateLine1Y + Integer.parseInt(Assets.strings.get("rateRequestLine1Y0Add")));

                com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle pleaseStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle();
                pleaseStyle.font = Assets.dialogFonts[2];
                com.badlogic.gdx.scenes.scene2d.ui.Label pleaseLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(please, pleaseStyle);
                pleaseLabel.setPosition(GameLayout.width / 2 - pleaseLabel.getWidth() / 2, GameConfig.rateLine2Y + Integer.parseInt(Assets.strings.get("rateRequestLine2Y0Add")));

                // All three labels are added together, only after each has been positioned.
                root.addActor(wellDoneLabel);
                root.addActor(rateWantLabel);
                root.addActor(pleaseLabel);
            }
        }
    }
}

/*
 * Shared base for game screens that draw a fixed-size layout scaled into the window. The
 * constructor dismisses popups and creates a stage over a screen-pixel viewport. The first show()
 * adds rootGroup to the stage, lets the subclass fill it through buildUi, and installs a key
 * listener for back and, on desktop debug builds, locale cycling. Each render multiplies a
 * window-sized orthographic projection by rootGroup's transform before acting and drawing the
 * stage. hide() and show() take input away and give it back, and dispose() releases the stage.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.services.LocaleCycler;
import com.galtara.util.MathUtil;

import java.util.Locale;

/**
 * Base for the game screens. The scene is built on the first call of show(), and every frame is drawn
 * through rootGroup's letterboxing transform.
 */
public abstract class BaseScreen implements com.badlogic.gdx.Screen, MessagePanel {
    protected com.badlogic.gdx.scenes.scene2d.Stage stage;
    /**
     * Cleared on the first show(), so the UI is built and the listener added once, even when the
     * screen is hidden and shown again.
     */
    boolean firstFrame = true;
    /**
     * Reused every frame; setToOrtho2D overwrites it in full before the multiply, so nothing
     * carries over between frames.
     */
    Matrix4 projectionMatrix = new Matrix4();

    /**
     * Drawn only while GameConfig.devMode is set.
     */
    BubbleBackground debugRenderer = new BubbleBackground();

    /**
     * Holds the label from the latest debug locale switch. The label is added to the new screen's
     * root, not to this screen's.
     */
    com.badlogic.gdx.scenes.scene2d.ui.Label languageLabel;

    public final com.badlogic.gdx.scenes.scene2d.Group getRootGroup() {
        return rootGroup;
    }

    /**
     * The transform is recomputed from the current window size on every call, so a resize needs no
     * extra state here. The three fields are scratch objects reused across calls.
     */
    protected ScalingGroup rootGroup = new ScalingGroup() {
        Matrix4 transform = new Matrix4();
        Rectangle viewport = new Rectangle();
        Rectangle worldBounds = new Rectangle();

        @Override
        public final Matrix4 getTransform() {
            float screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
            float screenHeight = com.badlogic.gdx.Gdx.graphics.getHeight();

            viewport.set(0, 0, GameLayout.width, GameLayout.height);
            worldBounds.set(0, 0, screenWidth, screenHeight);
            MathUtil.fitAspect(viewport, worldBounds);
            // After fitAspect has sized viewport against the window, these lines centre it; a
            // 1000-pixel-wide window with a fitted width of 600 gives x = (1000 - 600) / 2 = 200.
            viewport.x = (screenWidth - viewport.width) / 2;
            viewport.y = (screenHeight - viewport.height) / 2;

            // Built from the layout size and the two corners of the centred rectangle.
            MathUtil.setMatrixMapping(transform, GameLayout.width, GameLayout.height, viewport.x, viewport.y, viewport.x + viewport.width, viewport.y + viewport.height);
            return transform;
        }
    };

    /**
     * dismissAll runs on every screen construction, before the stage exists.
     */
    public BaseScreen() {
        PopupManager.dismissAll();
        com.badlogic.gdx.graphics.OrthographicCamera camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        camera.update();
        stage = new com.badlogic.gdx.scenes.scene2d.Stage(new com.badlogic.gdx.utils.viewport.ScreenViewport(camera));
    }

    @Override
    public void setMessage(String newMessage) {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public final void show() {
        // The stage receives input on every show, because hide() sets the processor to null.
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
        if (firstFrame) {
            firstFrame = false;

            stage.addActor(rootGroup);
            buildUi(rootGroup);

            // The listener sits on the stage, so it sees key events for as long as the stage is
            // the input processor.
            stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {

                @Override
                public final boolean keyDown(int code) {
                    // The back sound plays before onBack, and onBack decides what the key does.
                    if (code == 4 || code == 67) //back or delete keys
                    {
                        SoundPlayer.playButtonBack();
                        onBack();
                    }

                    // Locale cycling needs both a desktop build and DeviceInfoHolder.isDebug(). It
                    // reloads the string bundle for the new locale, regenerates fonts, and
                    // replaces the current screen with a new RateUsScreen that leads on to a new
                    // MainMenuScreen.
                    if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Desktop && DeviceInfoHolder.isDebug()) {
                        if (code == 22) { //arrow right
                            Locale locale = LocaleCycler.nextLocale();
                            Assets.strings = com.badlogic.gdx.utils.I18NBundle.createBundle(com.badlogic.gdx.Gdx.files.internal("localized/keys"), locale);
                            Assets.generateFonts();
                            RateUsScreen newScreen = new RateUsScreen(new MainMenuScreen());
                            BubbleGame.instance.setScreen(newScreen);

                            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.mediumFont,
                                    GameConfig.mediumFontColor);

                            languageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(locale.getCountry() + " " + locale.getDisplayLanguage(), labelStyle);
                            languageLabel.pack();
                            // Centred on the layout width at y 700; with a layout width of 720 and
                            // a label width of 200, x = 360 - 100 = 260.
                            languageLabel.setPosition(GameLayout.width / 2 - languageLabel.getWidth() / 2, 700);
                            newScreen.rootGroup.addActor(languageLabel);
                        }

                        // Same steps as the right arrow, but steps to the previous locale.
                        if (code == 21) { //arrow left
                            Locale locale = LocaleCycler.previousLocale();
                            Assets.strings = com.badlogic.gdx.utils.I18NBundle.createBundle(com.badlogic.gdx.Gdx.files.internal("localized/keys"), locale);
                            Assets.generateFonts();
                            RateUsScreen newScreen = new RateUsScreen(new MainMenuScreen());
                            BubbleGame.instance.setScreen(newScreen);

                            com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle labelStyle = new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.mediumFont,
                                    GameConfig.mediumFontColor);

                            languageLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(locale.getCountry() + " " + locale.getDisplayLanguage(), labelStyle);
                            languageLabel.pack();
                            languageLabel.setPosition(GameLayout.width / 2 - languageLabel.getWidth() / 2, 700);
                            newScreen.rootGroup.addActor(languageLabel);
                        }
                    }


                    // Returning false leaves the event unhandled for other listeners.
                    return false;
                }
            });

        }
    }

    @Override
    public void render(float delta) {
        com.badlogic.gdx.Gdx.gl.glClearColor(GameConfig.clearRed, GameConfig.clearGreen, GameConfig.clearBlue, 1);
        // color buffer bit
        com.badlogic.gdx.Gdx.gl.glClear(16384);
        // The window-pixel projection times rootGroup's transform gives the projection the batch
        // draws with.
        projectionMatrix.setToOrtho2D(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        projectionMatrix.mul(rootGroup.getTransform());

        stage.batch.setProjectionMatrix(projectionMatrix);
        // The debug background is drawn before the stage acts and draws.
        if (GameConfig.devMode) {
            debugRenderer.draw(stage.batch);
        }
        stage.act(delta);
        stage.draw();
    }

    @Override
    public final void resize(int width, int height) {
        // Only the stage viewport follows the window; rootGroup reads the window size itself in
        // getTransform.
        stage.viewport.update(width, height);
    }

    @Override
    public final void hide() {
        // Takes input away from the hidden screen; show() gives it back.
        com.badlogic.gdx.Gdx.input.setInputProcessor(null);
    }

    /**
     * Called after the back sound whenever key 4 or 67 reaches the stage.
     */
    protected abstract void onBack();

    /**
     * Called once, on the first show(), with rootGroup already on the stage.
     */
    protected abstract void buildUi(com.badlogic.gdx.scenes.scene2d.Group root);

    @Override
    public final void dispose() {
        System.out.println("Screen dispose");
        // Releases only the stage.
        stage.dispose();
    }
}

/*
 * Hosts one Popper level. The constructor builds a Stage holding the animated background and a
 * scaling group, and puts the PopperGame, its HUD, view and sound listener in that group. It
 * subscribes them, plus analytics, high-score, game-state and game-event listeners, to one event
 * bus before starting it. The scaling group fits the fixed world size into the window, centred
 * with equal margins. Each frame, render clears the screen, draws the bubble background through
 * that fit, then advances and draws the stage with a capped time step.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.hud.PopperHud;
import com.galtara.bubbles.listeners.GameStateListener;
import com.galtara.bubbles.listeners.HighScoreListener;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.popper.LevelAnalyticsListener;
import com.galtara.bubbles.popper.PopperGame;
import com.galtara.bubbles.popper.PopperSoundListener;
import com.galtara.bubbles.popper.PopperView;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.util.MathUtil;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

public final class PopperScreen implements com.badlogic.gdx.Screen {
    /**
     * Recomputes the world-to-window mapping on every call, so window resizes need no extra
     * handling. The fitted rectangle is centred: with a 1000-wide window and a 600-wide fit, x is
     * (1000 - 600) / 2 = 200, leaving 200 on each side.
     */
    private ScalingGroup viewport = new ScalingGroup() {
        // Reused across calls, so getTransform returns the same matrix object each time and
        // callers must use it before the next call.
        Matrix4 matrix = new Matrix4();
        Rectangle viewRect = new Rectangle();
        Rectangle screenRect = new Rectangle();

        @Override
        public final Matrix4 getTransform() {
            float screenWidth = com.badlogic.gdx.Gdx.graphics.getWidth();
            float screenHeight = com.badlogic.gdx.Gdx.graphics.getHeight();
            // Reads the outer world size, which is zero until the constructor assigns it.
            viewRect.set(0, 0, PopperScreen.this.worldWidth, PopperScreen.this.worldHeight);
            screenRect.set(0, 0, screenWidth, screenHeight);
            MathUtil.fitAspect(viewRect, screenRect);
            viewRect.x = (screenWidth - viewRect.width) / 2;
            viewRect.y = (screenHeight - viewRect.height) / 2;
            MathUtil.setMatrixMapping(matrix, worldWidth, worldHeight,
                viewRect.x, viewRect.y, viewRect.x + viewRect.width, viewRect.y + viewRect.height);
            return matrix;
        }
    };

    /**
     * Counts rendered frames; the debug timer reads and resets it once per second.
     */
    int frameCount = 0;
    BubbleBackground renderer = new BubbleBackground();
    Matrix4 projection = new Matrix4();
    EventBus<EventFactory> eventBus = new EventBus<>(PopperGame.class);
    PopperGame game;
    com.badlogic.gdx.scenes.scene2d.Stage stage;
    float worldWidth;
    float worldHeight;

    public PopperScreen(int level) {
        game = new PopperGame(eventBus, level);

        com.badlogic.gdx.graphics.OrthographicCamera camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        camera.update();
        com.badlogic.gdx.utils.viewport.ScreenViewport stageViewport = new com.badlogic.gdx.utils.viewport.ScreenViewport(camera);
        stage = new com.badlogic.gdx.scenes.scene2d.Stage(stageViewport);

        BackgroundTextures.addAnimatedBackground(stage, BackgroundTextures.Texture.INGAME);
        
        // Children draw in the order they are added, so the game is drawn first and the HUD, view
        // and debug label above it.
        viewport.addActor(game);
        stage.addActor(viewport);

        PopperHud hud = new PopperHud(game);
        eventBus.add(hud);
        viewport.addActor(hud);

        PopperView popperView = new PopperView();
        eventBus.add(popperView);
        viewport.addActor(popperView);
        
        PopperSoundListener soundListener = new PopperSoundListener();
        eventBus.add(soundListener);
        viewport.addActor(soundListener);

        // Only subscribed to the bus, not added as an actor.
        LevelAnalyticsListener analyticsListener = new LevelAnalyticsListener(GameName.POPPER.getFullName());
        eventBus.add(analyticsListener);

        eventBus.add(new HighScoreListener(BubbleGame.instance.levelStore, GameName.POPPER.getFullName()));
        eventBus.add(new GameStateListener(GameState.Screen.POPPER, level));
        eventBus.add(new GameEventListener.Builder(eventBus).forGame(GameName.POPPER).build());

        // The world size is assigned after the children are attached. It is read lazily in
        // getTransform, so only rendering needs it set.
        worldWidth = GameLayout.width;
        worldHeight = GameLayout.height;

        stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {
            @Override
            public final boolean keyDown(int keycode) {
                // back or delete key abandons the round
                if (keycode == 4 || keycode == 67) {
                    SoundPlayer.playButtonBack();
                    game.abandon();
                }
                // Returning false leaves the key unhandled, so other listeners still receive it.
                return false;
            }
        });

        if (DeviceInfoHolder.isDebug()) {
            com.badlogic.gdx.scenes.scene2d.ui.Label debugLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("",
                    new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.mediumFont,
                    new com.badlogic.gdx.graphics.Color(0, 0, 0, 1)));
            Timer.scheduleEverySecond(new Timer.Task() {
                @Override
                public final void run() {
                    // Example: 58 renders within one second show 58, then the count restarts from
                    // zero.
                    debugLabel.setText(frameCount + "");
                    frameCount = 0;
                }
            });
            debugLabel.setPosition(100, 700);
            viewport.addActor(debugLabel);
        }
        // Started last, once every listener has been added.
        eventBus.start();
    }

    @Override
    public final void render(float delta) {
        // Caps the step at 0.1 s, so after a 0.5 s stall the stage advances only 0.1 s.
        float step = delta > 0.1 ? 0.1f : delta;

        com.badlogic.gdx.Gdx.gl.glClearColor(0.83137256F, 0.8235294F, 0.9882353F, 1.0F);
        com.badlogic.gdx.Gdx.gl.glClear(16384);
        com.badlogic.gdx.Gdx.gl.glEnable(3042);
        com.badlogic.gdx.Gdx.gl.glBlendFunc(770, 771);
        
        // Rebuilt from the window size every frame. stage.draw sets the batch back to the stage
        // camera's projection, so this matrix applies only to the background drawn next.
        projection.setToOrtho2D(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        projection.mul(viewport.getTransform());
        stage.batch.setProjectionMatrix(projection);
        
        renderer.draw(stage.batch);

        stage.act(step);
        stage.draw();
        frameCount++;
    }

    @Override
    public final void resize(int width, int height) {
        // Only the stage viewport needs updating; the world mapping is recomputed from the window
        // size each frame.
        stage.viewport.update(width, height);
    }

    @Override
    public final void show() {
        // The stage receives input only while the screen is shown; hide clears the processor so a
        // hidden screen gets no keys.
        com.badlogic.gdx.Gdx.input.setInputProcessor(stage);
    }

    @Override
    public final void hide() {
        com.badlogic.gdx.Gdx.input.setInputProcessor(null);
    }

    @Override
    public final void dispose() {
        stage.dispose();
    }
}

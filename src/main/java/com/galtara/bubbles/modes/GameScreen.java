/*
 * Base for in-game screens: it builds a stage with a screen viewport, an animated background, a
 * transforming root group and an event bus, then asks the subclass for its GameMode. render draws
 * with a projection that includes the root's transform. show and hide give input to the stage and
 * take it away.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.listeners.ExitGameListener;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.services.DeviceInfoHolder;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.KeyPressEvent;

/**
 * The screen displayed during the game
 */
public abstract class GameScreen implements com.badlogic.gdx.Screen {
	
	BubbleBackground debugRenderer = new BubbleBackground();
	Matrix4 projMatrix = new Matrix4();
	
	protected com.badlogic.gdx.scenes.scene2d.Stage stage;
	protected ScalingGroup root;
	protected EventBus<EventFactory> events;
	protected GameMode gameMode;
	
	/**
	 * Order matters here. The background is added to the stage before root, so it is drawn behind
	 * it. createGameMode is an abstract call made from this constructor, so a subclass's own field
	 * initialisers have not yet run when it executes. events.start comes last, after the exit
	 * listener is registered.
	 */
	public GameScreen(Object owner, float widthScale) {
		PopupManager.dismissAll();

        com.badlogic.gdx.graphics.OrthographicCamera camera = new com.badlogic.gdx.graphics.OrthographicCamera();
        camera.update();
        com.badlogic.gdx.utils.viewport.ScreenViewport viewport = new com.badlogic.gdx.utils.viewport.ScreenViewport(camera);

        stage = new com.badlogic.gdx.scenes.scene2d.Stage(viewport);

        BackgroundTextures.addAnimatedBackground(stage, BackgroundTextures.Texture.INGAME);

		ExitGameListener exitListener = new ExitGameListener(widthScale);
		root = new ViewportTransform();

		events = new EventBus<EventFactory>(owner);
		events.add(exitListener);
		stage.addActor(root);
		gameMode = createGameMode(events, root);

        stage.addListener(new com.badlogic.gdx.scenes.scene2d.InputListener() {

			@Override
			public boolean keyDown(int keycode) {
				// back or delete key
				if (keycode == 4 || keycode == 67) {
					SoundPlayer.playButtonBack();
					// The back keys abandon the current game; returning false leaves the key event
					// unhandled for other listeners.
					gameMode.abandon();
				}
				
				if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Desktop && 
						DeviceInfoHolder.isDebug()) {
					// On desktop, when debug is reported, every key is also posted to the event
					// bus as a KeyPressEvent.
					KeyPressEvent keyEvent = EventFactory.obtain(KeyPressEvent.class);
					keyEvent.keyCode = keycode;
					events.post(keyEvent);
				}

				return false;
			}
        	
        });
        
        DeviceInfoHolder.isDebug();
		
        events.start();
	}
	
	@Override
	public void render(float delta) {
		// Caps the step at 0.1 s, so after a stall the game advances at most 0.1 s in one frame;
		// for example, a 0.5 s gap is treated as 0.1.
		if (delta > 0.1)
            delta = 0.1f;
		   
		com.badlogic.gdx.Gdx.gl.glClearColor(GameConfig.clearRed, GameConfig.clearGreen, GameConfig.clearBlue, 1);
		// GL_COLOR_BUFFER_BIT
		com.badlogic.gdx.Gdx.gl.glClear(16384);
		
		// GL_BLEND with GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
		com.badlogic.gdx.Gdx.gl.glEnable(3042);
		com.badlogic.gdx.Gdx.gl.glBlendFunc(770, 771);
		
		// The batch's projection is a window-sized orthographic matrix multiplied by root's
		// transform; the debug background drawn next uses it.
		projMatrix.setToOrtho2D(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
		projMatrix.mul(root.getTransform());
		stage.batch.setProjectionMatrix(projMatrix);
		
		if (GameConfig.devMode) {
			debugRenderer.draw(stage.batch);
		}
		
		stage.act(delta);
        stage.draw();
	}
	
	/**
	 * Get the root actor of this screen where all the app and game-specific actors should be added
	 */
	public com.badlogic.gdx.scenes.scene2d.Group getRoot() {
		return root;
	}
	
	/**
	 * Get the game mode associated with this screen
	 */
	public GameMode getGameMode() {
		return gameMode;
	}
	
	/**
	 * Create the game mode associated with this screen
	 */
	public abstract GameMode createGameMode(EventBus<EventFactory> events, ScalingGroup root);

	@Override
	public void resize(int width, int height) {
		stage.viewport.update(width, height);	
	}

	@Override
	public void show() {
		// The stage receives input only while this screen is shown; hide clears the processor.
		com.badlogic.gdx.Gdx.input.setInputProcessor(stage);	
	}

	@Override
	public void hide() {
		com.badlogic.gdx.Gdx.input.setInputProcessor(null);	
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}

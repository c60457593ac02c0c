package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * Scales the world size to the screen size with the specified
 * {@link Scaling} and centers the result on the screen.
 */
public class ScalingViewport extends Viewport {
	
	/** The scaling. */
	private Scaling scaling;

	
	
	/**
	 * Instantiates a new scaling view port.
	 *
	 * @param scaling
	 *            the scaling
	 * @param worldWidth
	 *            the world width
	 * @param worldHeight
	 *            the world height
	 */
	public ScalingViewport (Scaling scaling, float worldWidth, float worldHeight) {
		// Each viewport built this way gets its own new orthographic camera.
		this(scaling, worldWidth, worldHeight, new OrthographicCamera());
	}
	
	
	
	/**
	 * The world size is stored before the camera is assigned. Neither is applied until a screen
	 * resize calls the update method.
	 */
	public ScalingViewport (Scaling scaling, float worldWidth, float worldHeight, com.badlogic.gdx.graphics.Camera camera) {
		// scaling must not be null, since update calls apply on it.
		this.scaling = scaling;
		setWorldSize(worldWidth, worldHeight);
		this.camera = camera;
	}
	
	
	
	@Override
	public final void update (int width, int height) {
		// Fits the world size worldWidth by worldHeight into the screen size. For example, a 480 by 800 world on a
		// 1080 by 1920 screen scales to 1080 by 1800.
		Vector2 scaled = scaling.apply(worldWidth, worldHeight, width, height);
		
		// Sizes are rounded to whole pixels before centering. With the 1080 by 1800 example, y
		// starts at (1920 - 1800) / 2 = 60, and an odd leftover loses its half pixel to integer
		// division.
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// Center.
		setScreenBounds((width - viewportWidth) / 2, (height - viewportHeight) / 2, viewportWidth, viewportHeight);

		// Must follow setScreenBounds so the GL viewport and camera use the new rectangle.
		apply();
	}
	
}

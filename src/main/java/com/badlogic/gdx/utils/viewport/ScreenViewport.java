package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Viewport whose world size is the screen size multiplied by a scale factor.
 */
public final class ScreenViewport extends Viewport {
	
	/** The scale factor of the world in relation to the size of the screen. */
	private float unitsPerPixel = 1f;

	
	/**
	 * Instantiates a new full screen view port.
	 *
	 * @param camera
	 *            the camera
	 */
	public ScreenViewport (com.badlogic.gdx.graphics.Camera camera) {
		// No world size is set here; it stays 0 by 0 until the first update.
		this.camera = camera;
	}
	
	
	
	/**
	 * Instantiates a new full screen view port.
	 */
	public ScreenViewport () {
		this(new OrthographicCamera());
	}
	
	
	
	/**
	 * The screen rectangle always covers the whole screen, and the world size follows the screen
	 * size times the factor unitsPerPixel.
	 */
	@Override
	public final void update (int width, int height) {
		// Both the bounds and the world size must be set before apply reads them.
		setScreenBounds(0, 0, width, height);
		// With unitsPerPixel at 1, the world units equal pixels. For example, a 720 by 1280 screen gives a 720
		// by 1280 world.
		setWorldSize(width * unitsPerPixel, height * unitsPerPixel);
		apply();
	}
	
}

package com.badlogic.gdx.utils.b;

import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * Viewport whose world size is the screen size multiplied by a scale factor.
 */
public final class c extends d {
	
	/** The scale factor of the world in relation to the size of the screen. */
	private float i = 1f;

	
	/**
	 * Instantiates a new full screen view port.
	 *
	 * @param camera
	 *            the camera
	 */
	public c (com.badlogic.gdx.graphics.Camera camera) {
		a = camera;
	}
	
	
	
	/**
	 * Instantiates a new full screen view port.
	 */
	public c () {
		this(new OrthographicCamera());
	}
	
	
	
	/**
	 * The screen rectangle always covers the whole screen, and the world size follows the screen
	 * size times the factor i.
	 */
	@Override
	public final void a (int width, int height) {
		a(0, 0, width, height);
		// With i at 1, the world units equal pixels. For example, a 720 by 1280 screen gives a 720
		// by 1280 world.
		a(width * i, height * i);
		a();
	}
	
}

package com.badlogic.gdx.utils.b;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/**
 * Scales the world size to the screen size with the specified
 * {@link Scaling} and centers the result on the screen.
 */
public class b extends d {
	
	/** The scaling. */
	private Scaling i;

	
	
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
	public b (Scaling scaling, float worldWidth, float worldHeight) {
		this(scaling, worldWidth, worldHeight, new OrthographicCamera());
	}
	
	
	
	/**
	 * The world size is stored before the camera is assigned. Neither is applied until a screen
	 * resize calls the update method.
	 */
	public b (Scaling scaling, float worldWidth, float worldHeight, com.badlogic.gdx.graphics.Camera camera) {
		i = scaling;
		a(worldWidth, worldHeight);
		a = camera;
	}
	
	
	
	@Override
	public final void a (int width, int height) {
		// Fits the world size b by c into the screen size. For example, a 480 by 800 world on a
		// 1080 by 1920 screen scales to 1080 by 1800.
		Vector2 scaled = i.a(b, c, width, height);
		
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// Center.
		a((width - viewportWidth) / 2, (height - viewportHeight) / 2, viewportWidth, viewportHeight);

		a();
	}
	
}

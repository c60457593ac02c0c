package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Class containing information about destination rectangle.
 */
public abstract class Viewport {
	
	/** The camera. */
	public com.badlogic.gdx.graphics.Camera camera;
	
	/** The world width and height. */
	public float worldWidth, worldHeight;
	
	/** Screen rectangle */
	public int screenX, screenY, screenWidth, screenHeight;
	
	public final Vector3 tmp = new Vector3();
	
	
	/**
	 * Apply the state of this viewport to the screen.
	 * 
	 */
	public final void apply () {
		// Sets the GL viewport to the screen rectangle. The values go through HdpiUtils.toBackBufferX
		// and HdpiUtils.toBackBufferY when the two size pairs reported by Gdx.graphics differ.
		int x = screenX, y = screenY, width = screenWidth, height = screenHeight;
		// Equal sizes mean logical and back-buffer pixels match, so the rectangle goes to GL
		// unchanged.
		if (Gdx.graphics.getWidth() == Gdx.graphics.getBackBufferWidth()
				&& Gdx.graphics.getHeight() == Gdx.graphics.getBackBufferHeight())
			Gdx.gl.glViewport(x, y, width, height);
		else
			Gdx.gl.glViewport(HdpiUtils.toBackBufferX(x), HdpiUtils.toBackBufferY(y), HdpiUtils.toBackBufferX(width), HdpiUtils.toBackBufferY(height));
		// The camera takes the world size, and its position is set to half the world width and
		// height, so world point 0,0 lands at the rectangle's corner.
		camera.viewportWidth = worldWidth;
		// Example: a 480 by 800 world puts the camera at 240, 400, the middle of the world.
		camera.viewportHeight = worldHeight;
		camera.position.set(worldWidth / 2, worldHeight / 2, 0.0f);
		// Must come last so the matrices pick up the size and position set above.
		camera.update();
	}
	
	
	/** see {@link #apply()} */
	public void update (int screenWidth, int screenHeight) {
		// The base version only reapplies the stored state and ignores its arguments. The
		// subclasses shown set bounds or world size first.
		apply();
	}
	
	
	/** Passes the camera and the screen rectangle with the given arguments to the scene2d utility. */
	public final void calculateScissors (Matrix4 transform, Rectangle area, Rectangle scissor) {
		// Hands the camera and the current screen rectangle, rather than the world size, to the
		// scene2d utility.
		com.badlogic.gdx.scenes.scene2d.utils.ScissorStack.calculateScissors(camera, screenX, screenY, screenWidth, screenHeight, transform, area, scissor);
	}
	
	
	/** Sets the world size. */
	public final void setWorldSize (float worldWidth, float worldHeight) {
		// Nothing is recomputed here; the new size reaches the camera only at the next apply.
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
	}
	
	
	/** Sets the screen rectangle. */
	public final void setScreenBounds (int screenX, int screenY, int screenWidth, int screenHeight) {
		// The origin is the lower-left corner, as glViewport expects. Like the world size, it
		// takes effect only at the next apply.
		this.screenX = screenX;
		this.screenY = screenY;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	
}

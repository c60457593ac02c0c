package com.badlogic.gdx.utils.b;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.HdpiUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * Class containing information about destination rectangle.
 */
public abstract class d {
	
	/** The camera. */
	public com.badlogic.gdx.graphics.Camera a;
	
	/** The world width and height. */
	public float b, c;
	
	/** Screen rectangle */
	public int d, e_3, f_3, g;
	
	public final Vector3 h = new Vector3();
	
	
	/**
	 * Apply the state of this viewport to the screen.
	 * 
	 */
	public final void a () {
		// Sets the GL viewport to the screen rectangle. The values go through f.a and f.b when the
		// two size pairs reported by e.b differ.
		int x = d, y = e_3, width = f_3, height = g;
		if (Gdx.graphics.getWidth() == Gdx.graphics.getBackBufferWidth()
				&& Gdx.graphics.getHeight() == Gdx.graphics.getBackBufferHeight())
			Gdx.gl.glViewport(x, y, width, height);
		else
			Gdx.gl.glViewport(HdpiUtils.toBackBufferX(x), HdpiUtils.toBackBufferY(y), HdpiUtils.toBackBufferX(width), HdpiUtils.toBackBufferY(height));
		// The camera takes the world size, and its position is set to half the world width and
		// height, so world point 0,0 lands at the rectangle's corner.
		a.viewportWidth = b;
		a.viewportHeight = c;
		a.position.set(b / 2, c / 2, 0.0f);
		a.update();
	}
	
	
	/** see {@link #a()} */
	public void a (int screenWidth, int screenHeight) {
		a();
	}
	
	
	/** Passes the camera and the screen rectangle with the given arguments to the scene2d utility. */
	public final void a (Matrix4 transform, Rectangle area, Rectangle scissor) {
		// Hands the camera and the current screen rectangle, rather than the world size, to the
		// scene2d utility.
		com.badlogic.gdx.scenes.scene2d.utils.f.a(a, d, e_3, f_3, g, transform, area, scissor);
	}
	
	
	/** Sets the world size. */
	public final void a (float worldWidth, float worldHeight) {
		b = worldWidth;
		c = worldHeight;
	}
	
	
	/** Sets the screen rectangle. */
	public final void a (int screenX, int screenY, int screenWidth, int screenHeight) {
		d = screenX;
		e_3 = screenY;
		f_3 = screenWidth;
		g = screenHeight;
	}

	
}

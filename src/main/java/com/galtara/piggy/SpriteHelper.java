package com.galtara.piggy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Draws a texture region with the given batch.
 */
public final class SpriteHelper {
	
	/**
	 * Passes the region and its target rectangle straight to the batch.
	 */
	public static void drawRegion(SpriteBatch batch, TextureRegion r, float x, float y, float w,
			float h) {
		
		batch.draw(r, x, y, w, h);
	}
}

package com.galtara.bubbles.cannon;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * View that draws the cannon's primary and secondary bubbles.
 */
public interface CannonView {

	/**
	 * Updates the view.
	 * @param delta elapsed time
	 * @param baseY vertical position of the primary bubble
	 */
	void update(float delta,float baseY);

	/**
	 * Draws both bubbles with the given batch.
	 */
	void draw(com.badlogic.gdx.graphics.g2d.Batch batch);
	
	/**
	 * Sets the primary and secondary bubble textures.
	 */
	void setTextures(TextureRegion primary, TextureRegion secondary);

}

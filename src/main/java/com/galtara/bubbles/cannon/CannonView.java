package com.galtara.bubbles.cannon;

import com.badlogic.gdx.graphics.g2d.m;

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
	void draw(com.badlogic.gdx.graphics.g2d.a batch);
	
	/**
	 * Sets the primary and secondary bubble textures.
	 */
	void setTextures(m primary, m Secondary);

}

/*
 * Holds a texture, an elapsed clock and phase timings; it never reports finished, so elapsed keeps
 * growing across updates.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.piggyengine.Updatable;

public final class FadeOverlay implements Updatable {

	public float elapsed;
	public Texture texture;
	private float maxAlpha, fadeInEnd, holdEnd, fadeOutEnd;
	
	public FadeOverlay(Texture texture) {
		this.texture = texture;
		// The phase ends are cumulative: 0.1 s, then 0.5 s, then 0.7 s, with 0.8 as the peak
		// alpha.
		maxAlpha = 0.8f; 
		fadeInEnd = 0.1f; 
		holdEnd = fadeInEnd + 0.4f;
		fadeOutEnd = holdEnd + 0.2f;
	}
	
	@Override
	public final void update(float elapsedTime) {
		elapsed += elapsedTime;
	}

	@Override
	public final boolean isFinished() {
		return false;
	}

	@Override
	public final boolean isOutside(Rectangle box, float threshold) {
		return false;
	}
}

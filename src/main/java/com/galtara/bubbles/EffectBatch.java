package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The pop bursts of the floating-camera effects: {@link BubbleParticles}, spawning through a(...). */
public final class EffectBatch extends BubbleParticles {
	public EffectBatch(TextureRegion pieceRegion, int capacity) {
		super(pieceRegion, capacity);
	}

	/** Same as {@link #spawn}. */
	public void a(TextureRegion sprite, float x, float y, int count) {
		spawn(sprite, x, y, count);
	}
}

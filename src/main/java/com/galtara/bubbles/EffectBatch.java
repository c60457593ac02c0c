package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * The pop bursts of the floating-camera effects: {@link BubbleParticles} under the name they use.
 */
public final class EffectBatch extends BubbleParticles {
	public EffectBatch(TextureRegion pieceRegion, int capacity) {
		super(pieceRegion, capacity);
	}
}

package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The pop bursts of the popper view: {@link BubbleParticles} under the name that view uses. */
public final class BubbleEffect extends BubbleParticles {
	/**
	 * Adds no behaviour. A null pieceRegion makes pieces reuse each popped sprite.
	 */
	public BubbleEffect(TextureRegion pieceRegion, int capacity) {
		super(pieceRegion, capacity);
	}
}

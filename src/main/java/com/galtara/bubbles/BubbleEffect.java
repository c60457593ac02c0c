package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.m;

/** The pop bursts of the popper view: {@link BubbleParticles} under the name that view uses. */
public final class BubbleEffect extends BubbleParticles {
	public BubbleEffect(m pieceRegion, int capacity) {
		super(pieceRegion, capacity);
	}
}

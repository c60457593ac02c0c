package com.badlogic.gdx.utils.b;

import com.badlogic.gdx.utils.Scaling;

/**
 * Scaling viewport fixed to Scaling.fit over the given world size.
 */
public final class a extends b {
	
	
	
	public a (float worldWidth, float worldHeight) {
		super(Scaling.fit, worldWidth, worldHeight);
	}
}

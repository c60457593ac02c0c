/*
 * Viewport that scales the world with Scaling.fit through the ScalingViewport constructor.
 */
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.utils.Scaling;

public final class FitViewport extends ScalingViewport {
	
	
	
	public FitViewport (float worldWidth, float worldHeight) {
		super(Scaling.fit, worldWidth, worldHeight);
	}
}

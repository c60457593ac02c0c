// Stand-in for the engine's scaling modes (libGDX Scaling): written from the game's calls.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.math.Vector2;

/** How a source size is scaled into a target size. */
public enum Scaling {
	/** Keeps the aspect ratio and fits the whole source inside the target. */
	fit;

	/** The scaled source size. */
	public Vector2 apply(float sourceWidth, float sourceHeight, float targetWidth, float targetHeight) {
		float scale = Math.min(targetWidth / sourceWidth, targetHeight / sourceHeight);
		// A new vector each call; libGDX returns one shared vector.
		return new Vector2(sourceWidth * scale, sourceHeight * scale);
	}
}

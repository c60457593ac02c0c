// Stand-in for the engine's graphics (libGDX Graphics): written from the game's calls.
package com.badlogic.gdx;

/** The display, implemented by the platform backend. */
public interface Graphics {
	/** Width of the drawing area in pixels. */
	int getWidth();

	/** Height of the drawing area in pixels. */
	int getHeight();

	/** Width of the back buffer in pixels. */
	int getBackBufferWidth();

	/** Height of the back buffer in pixels. */
	int getBackBufferHeight();

	/** Seconds since the last frame. */
	float getDeltaTime();
}

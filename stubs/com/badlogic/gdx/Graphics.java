// Stand-in for the engine's graphics (libGDX Graphics): written from the game's calls.
package com.badlogic.gdx;

/** The display, implemented by the platform backend. */
public interface Graphics {
	/** Width of the drawing area in pixels. */
	int a();

	/** Height of the drawing area in pixels. */
	int b();

	/** Width of the back buffer in pixels. */
	int c();

	/** Height of the back buffer in pixels. */
	int d();

	/** Seconds since the last frame. */
	float e();
}

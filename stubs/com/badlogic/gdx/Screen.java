// Stand-in for the engine's screen (libGDX Screen): written from the game's calls.
package com.badlogic.gdx;

/** One screen of a {@link Game}. */
public interface Screen {
	/** Show: the screen becomes the game's current one. */
	void a();

	/** Render the frame, given the seconds since the last one. */
	void a(float delta);

	/** Resize to the given screen size. */
	void a(int width, int height);

	/** Hide: another screen takes its place. */
	void b();

	/** Dispose. */
	void c();

	/** Pause: the application goes to the background. */
	default void i() {
	}

	/** Resume: the application comes back. */
	default void C_() {
	}
}

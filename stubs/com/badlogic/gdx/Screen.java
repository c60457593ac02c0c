// Stand-in for the engine's screen (libGDX Screen): written from the game's calls.
package com.badlogic.gdx;

/** One screen of a {@link Game}. */
public interface Screen {
	/** Show: the screen becomes the game's current one. */
	void show();

	/** Render the frame, given the seconds since the last one. */
	void render(float delta);

	/** Resize to the given screen size. */
	void resize(int width, int height);

	/** Hide: another screen takes its place. */
	void hide();

	/** Dispose. */
	void dispose();

	/** Pause: the application goes to the background. */
	default void pause() {
	}

	/** Resume: the application comes back. */
	default void resume() {
	}
}

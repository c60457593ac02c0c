// Stand-in for the engine's application listener (libGDX ApplicationListener): written from the game's calls.
package com.badlogic.gdx;

/** What the backend calls over the application's life. */
public interface ApplicationListener {
	/** Create: once, when the application starts. */
	void create();

	/** Resize to the given screen size; also after create. */
	void resize(int width, int height);

	/** Render: once per frame. */
	void render();

	/** Pause: the application goes to the background. */
	void pause();

	/** Resume: the application comes back from the background. */
	void resume();

	/** Dispose: the application ends. */
	void dispose();
}

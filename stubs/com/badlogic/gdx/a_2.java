// Stand-in for the engine's application listener under its short name (libGDX ApplicationListener): written from the game's calls.
package com.badlogic.gdx;

/** What the backend calls over the application's life. */
public interface a_2 {
	/** Create: once, when the application starts. */
	void a();

	/** Resize to the given screen size; also after create. */
	void a(int width, int height);

	/** Render: once per frame. */
	void b();

	/** Pause: the application goes to the background. */
	void c();

	/** Resume: the application comes back from the background. */
	void d();

	/** Dispose: the application ends. */
	void e();
}

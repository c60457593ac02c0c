// Stand-in for the engine's lifecycle listener (libGDX LifecycleListener): written from the game's calls.
package com.badlogic.gdx;

/** Told when the application pauses, resumes and ends. */
public interface LifecycleListener {
	void pause();

	void resume();

	void dispose();
}

// Stand-in for the engine's input processor (libGDX InputProcessor): written from the game's calls.
package com.badlogic.gdx;

/** Receives the keys and touches the backend reads; each returns whether it handled the event. */
public interface InputProcessor {
	boolean keyDown(int keycode);

	boolean keyUp(int keycode);

	/** Screen coordinates: origin at the top left, y downwards. */
	boolean touchDown(int screenX, int screenY, int pointer, int button);

	boolean touchUp(int screenX, int screenY, int pointer, int button);

	boolean touchDragged(int screenX, int screenY, int pointer);
}

// Stand-in for the engine's unchecked exception (libGDX GdxRuntimeException): written from the game's calls.
package com.badlogic.gdx.utils;

/** The engine's unchecked exception. */
public class GdxRuntimeException extends RuntimeException {
	public GdxRuntimeException(String message) {
		super(message);
	}

	public GdxRuntimeException(Throwable cause) {
		super(cause);
	}

	public GdxRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}

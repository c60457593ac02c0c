// Stand-in for the engine's JSON error (libGDX SerializationException): written from the game's calls.
package com.badlogic.gdx.utils;

/** Thrown when JSON text cannot be read or mapped. */
public class SerializationException extends GdxRuntimeException {
	public SerializationException(String message, Throwable cause) {
		super(message, cause);
	}
}

// Stand-in for the engine's JSON writer settings (libGDX JsonWriter): written from the game's calls.
package com.badlogic.gdx.utils;

/** Holds the output kinds a {@link Json} can be set to. */
public final class JsonWriter {
	private JsonWriter() {
	}

	/** Output kinds; the stand-in always writes standard JSON. */
	public enum OutputType {
		/**
		 * libGDX also has javascript and minimal.
		 */
		json
	}
}

// Stand-in for the engine's JSON parser under its short name (libGDX JsonReader): written from the game's calls.
package com.badlogic.gdx.utils;

/** The JSON parser under its short name. */
public final class k extends JsonReader {
	/** Same as {@link #parse(String)}. */
	public JsonValue a(String json) {
		return parse(json);
	}
}

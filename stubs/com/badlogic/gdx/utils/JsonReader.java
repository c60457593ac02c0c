// Stand-in for the engine's JSON parser (libGDX JsonReader): written from the game's calls.
package com.badlogic.gdx.utils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/** Parses JSON text (through Gson) into a {@link JsonValue} tree. */
public class JsonReader {
	public JsonValue parse(String json) {
		try {
			return new JsonValue(JsonParser.parseString(json));
		} catch (JsonParseException | IllegalStateException e) {
			throw new SerializationException("Error parsing JSON: " + json, e);
		}
	}
}

// Stand-in for the engine's parsed JSON value (libGDX JsonValue): written from the game's calls.
package com.badlogic.gdx.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

/** A node of a parsed JSON tree (a Gson element); {@code size} counts an array's or object's children. */
public class JsonValue {
	final JsonElement element;
	public int size;

	JsonValue(JsonElement element) {
		this.element = element;
		size = element.isJsonArray() ? element.getAsJsonArray().size()
				: element.isJsonObject() ? element.getAsJsonObject().size() : 0;
	}

	/** The named child of an object, or null. */
	public JsonValue get(String name) {
		JsonElement child = element.isJsonObject() ? element.getAsJsonObject().get(name) : null;
		return child == null ? null : new JsonValue(child);
	}

	/** The child at the index of an array, or null. */
	public JsonValue get(int index) {
		// An object's children are not indexed here; libGDX's get(index) counts them too.
		JsonArray array = element.isJsonArray() ? element.getAsJsonArray() : null;
		return array == null || index < 0 || index >= array.size() ? null : new JsonValue(array.get(index));
	}

	private JsonValue require(JsonValue child, Object key) {
		if (child == null) throw new IllegalArgumentException("Named value not found: " + key);
		return child;
	}

	public int getInt(String name, int defaultValue) {
		JsonValue child = get(name);
		// An object or array child throws here; libGDX gives the default for any non-value.
		return child == null || child.element.isJsonNull() ? defaultValue : child.asInt();
	}

	public float getFloat(String name, float defaultValue) {
		JsonValue child = get(name);
		return child == null || child.element.isJsonNull() ? defaultValue : child.asFloat();
	}

	public String getString(String name) {
		return require(get(name), name).asString();
	}

	public String getString(String name, String defaultValue) {
		JsonValue child = get(name);
		return child == null || child.element.isJsonNull() ? defaultValue : child.asString();
	}

	public String getString(int index) {
		return require(get(index), index).asString();
	}

	private String asString() {
		return element.isJsonNull() ? null : element.getAsString();
	}

	/** As a float. */
	public float asFloat() {
		return element.getAsFloat();
	}

	/** As a long. */
	public long asLong() {
		return element.getAsLong();
	}

	/** As an int. */
	public int asInt() {
		return element.getAsInt();
	}

	/** An array's elements as longs. */
	public long[] asLongArray() {
		long[] values = new long[size];
		for (int index = 0; index < size; index++) values[index] = element.getAsJsonArray().get(index).getAsLong();
		return values;
	}

	/** Whether this is an array. */
	public boolean isArray() {
		return element.isJsonArray();
	}

	/** Whether this is a number. */
	public boolean isNumber() {
		return element.isJsonPrimitive() && ((JsonPrimitive) element).isNumber();
	}

	@Override
	public String toString() {
		return element.toString();
	}
}

// Stand-in for the engine's JSON object mapper (libGDX Json): written from the game's calls.
package com.badlogic.gdx.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonToken;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Maps objects to and from JSON through Gson; an {@link Array} maps to a JSON array. */
public class Json {
	/** The output kind; the stand-in always writes standard JSON. */
	public JsonWriter.OutputType outputType;
	/** Unknown fields in the input are skipped (always so with Gson). */
	public boolean ignoreUnknownFields;

	private static final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new ArrayAdapters()).create();

	/** Reads an object of the type from the JSON text; null text gives null. */
	public <T> T fromJson(Class<T> type, String json) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			throw new SerializationException("Error reading JSON as " + type.getName(), e);
		}
	}

	/** Writes the object as JSON; for an array the element type may be given. */
	public String toJson(Object object, Class<?> knownType, Class<?> elementType) {
		if (object == null) return "null";
		// Never writes libGDX's "class" field for a subtype, so reading back gives the declared
		// type.
		return gson.toJson(object, type(knownType != null ? knownType : object.getClass(), elementType));
	}

	/** Reads a parsed value as the type (with the element type for an array). */
	@SuppressWarnings("unchecked")
	public <T> T readValue(Class<T> type, Class<?> elementType, JsonValue value) {
		try {
			return (T) gson.fromJson(value.element, type(type, elementType));
		} catch (JsonParseException e) {
			throw new SerializationException("Error reading JSON as " + type.getName(), e);
		}
	}

	private static Type type(Class<?> type, Class<?> elementType) {
		return elementType != null && type.getTypeParameters().length == 1
				? TypeToken.getParameterized(type, elementType).getType() : type;
	}

	/** Reads and writes {@link Array} (and its subclasses) as a JSON array of its elements. */
	private static final class ArrayAdapters implements TypeAdapterFactory {
		@Override
		@SuppressWarnings({"unchecked", "rawtypes"})
		public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> token) {
			Class<?> raw = token.getRawType();
			if (!Array.class.isAssignableFrom(raw)) return null;
			Type elementType = token.getType() instanceof ParameterizedType
					? ((ParameterizedType) token.getType()).getActualTypeArguments()[0] : Object.class;
			TypeAdapter<Object> elements = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(elementType));
			return (TypeAdapter<T>) new TypeAdapter<Array>() {
				@Override
				public void write(com.google.gson.stream.JsonWriter out, Array array) throws IOException {
					if (array == null) {
						out.nullValue();
						return;
					}
					out.beginArray();
					for (Object item : array) elements.write(out, item);
					out.endArray();
				}

				@Override
				public Array read(com.google.gson.stream.JsonReader in) throws IOException {
					if (in.peek() == JsonToken.NULL) {
						in.nextNull();
						return null;
					}
					Array array;
					try {
						array = (Array) raw.getDeclaredConstructor().newInstance();
					} catch (ReflectiveOperationException e) {
						throw new JsonParseException(e);
					}
					in.beginArray();
					while (in.hasNext()) array.add(elements.read(in));
					in.endArray();
					return array;
				}
			};
		}
	}
}

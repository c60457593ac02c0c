// Stand-in for the engine's stream helpers (libGDX StreamUtils): written from the game's calls.
package com.badlogic.gdx.utils;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers. */
public final class StreamUtils {
	private StreamUtils() {
	}

	/** Closes the stream (if any), ignoring a failure. */
	public static void closeQuietly(Closeable stream) {
		if (stream == null) return;
		// Only IOException is ignored here; libGDX ignores any Throwable.
		try {
			stream.close();
		} catch (IOException ignored) {
		}
	}
}

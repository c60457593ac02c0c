// Stand-in for the engine's file access (libGDX Files): written from the game's calls.
package com.badlogic.gdx;

/** Makes file handles; the Android implementation is {@link com.badlogic.gdx.files.AndroidFiles}. */
public interface Files {
	/** Where a file lives. */
	enum FileType {
		/** On the class path (never made on Android). */
		Classpath,
		/** In the app's assets, read only. */
		Internal,
		/** In the app's files directory. */
		Local
	}

	/** A handle on the asset at the path. */
	com.badlogic.gdx.files.FileHandle internal(String path);

	/** A handle on the path in the app's files directory. */
	com.badlogic.gdx.files.FileHandle local(String path);
}

// Stand-in for the engine's application (libGDX Application): written from the game's calls.
package com.badlogic.gdx;

/**
 * The running application, implemented by the platform backend.
 */
public interface Application {
	/** The platforms the game asks about. */
	enum ApplicationType {
		/**
		 * libGDX has more types, such as iOS and WebGL.
		 */
		Android, Desktop
	}

	/** Logs an information message (shown from log level 2). */
	void log(String tag, String message);

	/** Logs an information message with an exception (shown from log level 2). */
	void log(String tag, String message, Throwable exception);

	/** Logs an error message (shown from log level 1). */
	void error(String tag, String message);

	/** Logs a debug message (shown from log level 3). */
	void debug(String tag, String message);

	/** Sets which messages are logged: 0 none, 1 errors, 2 also information, 3 also debug. */
	void setLogLevel(int level);

	/** The platform. */
	ApplicationType getType();

	/** Runs the runnable on the frame thread before the next frame. */
	void postRunnable(Runnable runnable);

	/** The preferences stored under the name: one instance per name (see {@link Preferences#obtain}). */
	Preferences getPreferences(String name);

	/** Ends the application. */
	void exit();
}

// Stand-in for the engine's static entry point under its short name (libGDX Gdx): written from the game's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

/**
 * The platform's services, set by the backend through {@link #a(Application, Graphics, Audio, Input, Files, Net, GL20)}.
 */
public class e {
	/** The application. */
	public static Application a;
	/** The graphics. */
	public static Graphics b;
	/** The audio. */
	public static Audio c;
	/** The input. */
	public static Input d;
	/** The files. */
	public static Files e;
	/** The network. */
	public static Net f;
	/** The GL calls. */
	public static GL20 g;

	protected e() {
	}

	/** Sets every service; the only place they are set. */
	public static void a(Application app, Graphics graphics, Audio audio, Input input, Files files, Net net, GL20 gl) {
		a = app;
		b = graphics;
		c = audio;
		d = input;
		e = files;
		f = net;
		g = gl;
	}
}

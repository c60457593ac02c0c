// Stand-in for the engine's static entry point under its short name (libGDX Gdx): written from the game's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

/**
 * The platform's services, set by the backend through {@link #a(Application, Graphics, Audio, Input, Files, Net, GL20)}.
 * {@link Gdx} holds the same values under the real names.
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

	/** Sets every service under both names; the only place they are set. */
	public static void a(Application app, Graphics graphics, Audio audio, Input input, Files files, Net net, GL20 gl) {
		Gdx.app = a = app;
		Gdx.graphics = b = graphics;
		Gdx.audio = c = audio;
		d = input;
		Gdx.files = e = files;
		Gdx.net = f = net;
		g = gl;
	}
}

// Stand-in for the engine's static entry point (libGDX Gdx): written from the game's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

/**
 * The platform's services, set by the backend through {@link #setServices(Application, Graphics, Audio, Input, Files, Net, GL20)}.
 */
public class Gdx {
	/** The application. */
	public static Application app;
	/** The graphics. */
	public static Graphics graphics;
	/** The audio. */
	public static Audio audio;
	/** The input. */
	public static Input input;
	/** The files. */
	public static Files files;
	/** The network. */
	public static Net net;
	/** The GL calls. */
	public static GL20 gl;

	protected Gdx() {
	}

	/** Sets every service; the only place they are set. */
	public static void setServices(Application app, Graphics graphics, Audio audio, Input input, Files files, Net net, GL20 gl) {
		Gdx.app = app;
		Gdx.graphics = graphics;
		Gdx.audio = audio;
		Gdx.input = input;
		Gdx.files = files;
		Gdx.net = net;
		Gdx.gl = gl;
	}
}

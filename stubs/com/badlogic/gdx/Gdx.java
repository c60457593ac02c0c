// Stand-in for the engine's static entry point (libGDX Gdx): written from the game's calls.
package com.badlogic.gdx;

/** The platform's services under their real names; set with the short names by {@link e#a}. */
public final class Gdx extends e {
	public static Application app;
	public static Graphics graphics;
	public static Audio audio;
	public static Files files;
	public static Net net;

	private Gdx() {
	}
}

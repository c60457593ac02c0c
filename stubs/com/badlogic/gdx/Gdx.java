// Stand-in for the engine's static entry point (libGDX Gdx): written from the game's calls.
package com.badlogic.gdx;

/** The entry point under its real name: the services are {@link e}'s fields. */
public final class Gdx extends e {
	private Gdx() {
	}
}

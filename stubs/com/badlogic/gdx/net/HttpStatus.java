// Stand-in for the engine's HTTP status (libGDX HttpStatus): written from the game's calls.
package com.badlogic.gdx.net;

/** An HTTP status; {@code a} is the code. */
public class HttpStatus {
	public final int a;

	public HttpStatus(int code) {
		a = code;
	}

	@Override
	public String toString() {
		return String.valueOf(a);
	}
}

// Stand-in for the engine's HTTP status (libGDX HttpStatus): written from the game's calls.
package com.badlogic.gdx.net;

/** An HTTP status; {@code statusCode} is the code. */
public class HttpStatus {
	public final int statusCode;

	public HttpStatus(int code) {
		statusCode = code;
	}

	@Override
	public String toString() {
		return String.valueOf(statusCode);
	}
}

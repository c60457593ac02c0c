// Stand-in for the engine's HTTP response under its short name (libGDX Net.HttpResponse): written from the game's calls.
package com.badlogic.gdx.j;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import java.nio.charset.StandardCharsets;

/** A response read in full: its status code and body. */
public class b implements Net.HttpResponse {
	private final HttpStatus status;
	private final byte[] body;

	public b(int statusCode, byte[] body) {
		status = new HttpStatus(statusCode);
		this.body = body;
	}

	@Override
	public byte[] a() {
		return body;
	}

	@Override
	public String b() {
		return new String(body, StandardCharsets.UTF_8);
	}

	@Override
	public HttpStatus c() {
		return status;
	}
}

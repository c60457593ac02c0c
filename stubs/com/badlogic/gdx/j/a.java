// Stand-in for the engine's HTTP request under its short name (libGDX Net.HttpRequest): written from the game's calls.
package com.badlogic.gdx.j;

import com.badlogic.gdx.Net;

/** The HTTP request under its short name. */
public class a extends Net.HttpRequest {
	public a(String method) {
		super(method);
	}
}

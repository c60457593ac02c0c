// Stand-in for the engine's HTTP response listener under its short name (libGDX Net.HttpResponseListener): written from the game's calls.
package com.badlogic.gdx.j;

import com.badlogic.gdx.Net;

/** A response listener taking the response under its short type. */
public interface c extends Net.HttpResponseListener {
	void handleHttpResponse(b response);

	/** Responses are always made as {@link b}. */
	@Override
	default void handleHttpResponse(Net.HttpResponse response) {
		handleHttpResponse((b) response);
	}
}

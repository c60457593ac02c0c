// Stand-in for the engine's HTTP client under its short name (libGDX NetJavaImpl): written from the game's calls.
package com.badlogic.gdx.d;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.NetJavaImpl;

/** The HTTP client under its short name. */
public class d extends NetJavaImpl {
	/** Same as {@link #sendHttpRequest}. */
	public void a(Net.HttpRequest request, Net.HttpResponseListener listener) {
		sendHttpRequest(request, listener);
	}
}

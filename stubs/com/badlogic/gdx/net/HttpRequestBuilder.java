// Stand-in for the engine's HTTP request builder (libGDX HttpRequestBuilder): written from the game's calls.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

/** Builds one request at a time: {@link #a()} starts it, {@link #b()} hands it out. */
public class HttpRequestBuilder {
	/** The request being built. */
	public Net.HttpRequest d;

	/** Starts a new request. */
	public HttpRequestBuilder a() {
		d = new Net.HttpRequest();
		return this;
	}

	/** Checks that a request was started. */
	public void c() {
		if (d == null) throw new IllegalStateException("A new request has to be started first: call a()");
	}

	/** Sets the method. */
	public HttpRequestBuilder a(String method) {
		c();
		d.method = method;
		return this;
	}

	/** Sets the URL. */
	public HttpRequestBuilder b(String url) {
		c();
		d.b = url;
		return this;
	}

	/** Sets a header. */
	public HttpRequestBuilder a(String name, String value) {
		c();
		d.a(name, value);
		return this;
	}

	/** Sets the body. */
	public HttpRequestBuilder c(String content) {
		c();
		d.e = content;
		return this;
	}

	/** The request built; the builder must start a new one after this. */
	public Net.HttpRequest b() {
		c();
		Net.HttpRequest request = d;
		d = null;
		return request;
	}
}

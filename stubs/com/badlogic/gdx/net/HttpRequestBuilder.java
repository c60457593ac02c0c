// Stand-in for the engine's HTTP request builder (libGDX HttpRequestBuilder): written from the game's calls.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;

/** Builds one request at a time: {@link #newRequest()} starts it, {@link #build()} hands it out. */
public class HttpRequestBuilder {
	/** The request being built. */
	public Net.HttpRequest httpRequest;

	/** Starts a new request. */
	public HttpRequestBuilder newRequest() {
		// Unlike libGDX, which throws while a request is still open, this stub drops the unbuilt
		// one.
		httpRequest = new Net.HttpRequest();
		return this;
	}

	/** Checks that a request was started. */
	public void validate() {
		if (httpRequest == null) throw new IllegalStateException("A new request has to be started first: call newRequest()");
	}

	/** Sets the method. */
	public HttpRequestBuilder method(String method) {
		validate();
		httpRequest.method = method;
		return this;
	}

	/** Sets the URL. */
	public HttpRequestBuilder url(String url) {
		validate();
		httpRequest.url = url;
		return this;
	}

	/** Sets a header. */
	public HttpRequestBuilder header(String name, String value) {
		validate();
		httpRequest.setHeader(name, value);
		return this;
	}

	/** Sets the body. */
	public HttpRequestBuilder content(String content) {
		validate();
		httpRequest.content = content;
		return this;
	}

	/** The request built; the builder must start a new one after this. */
	public Net.HttpRequest build() {
		validate();
		Net.HttpRequest request = httpRequest;
		httpRequest = null;
		return request;
	}
}

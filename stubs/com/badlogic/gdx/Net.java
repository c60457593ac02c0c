// Stand-in for the engine's network access (libGDX Net): written from the game's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;
import java.util.LinkedHashMap;
import java.util.Map;

/** HTTP requests and opening links; the Android implementation is {@link com.badlogic.gdx.net.AndroidNet}. */
public interface Net {
	/** Sends the request on a worker thread; the listener is called on that thread. */
	void sendHttpRequest(HttpRequest request, HttpResponseListener listener);

	/** Opens the link in the platform's viewer; whether that could be started. */
	boolean openURI(String uri);

	/** An HTTP request: method, url, timeOut in ms (0: none), body {@code content}, headers. */
	class HttpRequest {
		public String method;
		public String url;
		public int timeOut;
		public String content;
		public final Map<String, String> headers = new LinkedHashMap<>();

		public HttpRequest() {
		}

		public HttpRequest(String method) {
			this.method = method;
		}

		/** Sets a header. */
		public void setHeader(String name, String value) {
			headers.put(name, value);
		}
	}

	/** The answer to a request, read in full. */
	interface HttpResponse {
		/** The body. */
		byte[] getResult();

		/** The body as UTF-8 text. */
		String getResultAsString();

		/** The status. */
		HttpStatus getStatus();
	}

	/** Told the response, or the failure, of a request. */
	interface HttpResponseListener {
		void handleHttpResponse(HttpResponse response);

		void failed(Throwable t);
	}
}

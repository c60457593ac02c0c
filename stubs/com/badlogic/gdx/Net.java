// Stand-in for the engine's network access (libGDX Net): written from the game's calls.
package com.badlogic.gdx;

import com.badlogic.gdx.net.HttpStatus;
import java.util.LinkedHashMap;
import java.util.Map;

/** HTTP requests and opening links; the Android implementation is {@link com.badlogic.gdx.net.AndroidNet}. */
public interface Net {
	/** Sends the request on a worker thread; the listener is called on that thread. */
	void sendHttpRequest(HttpRequest request, HttpResponseListener listener);

	/** Same as {@link #sendHttpRequest}. */
	default void a(HttpRequest request, HttpResponseListener listener) {
		sendHttpRequest(request, listener);
	}

	/** Opens the link in the platform's viewer; whether that could be started. */
	boolean a(String uri);

	/** An HTTP request: method, url {@code b}, timeout {@code d} in ms (0: none), body {@code e}, headers. */
	class HttpRequest {
		public String method;
		public String b;
		public int d;
		public String e;
		public final Map<String, String> headers = new LinkedHashMap<>();

		public HttpRequest() {
		}

		public HttpRequest(String method) {
			this.method = method;
		}

		/** Sets a header. */
		public void a(String name, String value) {
			headers.put(name, value);
		}
	}

	/** The answer to a request, read in full. */
	interface HttpResponse {
		/** The body. */
		byte[] a();

		/** The body as UTF-8 text. */
		String b();

		/** The status. */
		HttpStatus c();
	}

	/** Told the response, or the failure, of a request. */
	interface HttpResponseListener {
		void handleHttpResponse(HttpResponse response);

		void failed(Throwable t);
	}
}

// Stand-in for the engine's HTTP client (libGDX NetJavaImpl): written from the game's calls.
package com.badlogic.gdx.net;

import com.badlogic.gdx.Net;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Sends requests through HttpURLConnection on worker threads and calls the listener there. */
public class NetJavaImpl {
	private static final ExecutorService workers = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "NetThread");
		thread.setDaemon(true);
		return thread;
	});

	/** Sends the request; the listener gets the whole response, or the failure, on a worker thread. */
	public void sendHttpRequest(Net.HttpRequest request, Net.HttpResponseListener listener) {
		workers.execute(() -> {
			com.badlogic.gdx.Net.HttpResponse response;
			try {
				response = send(request);
			} catch (Exception e) {
				listener.failed(e);
				return;
			}
			// An exception thrown by the listener here is not passed to failed in this stub,
			// unlike libGDX, which catches it and calls failed.
			listener.handleHttpResponse(response);
		});
	}

	private static com.badlogic.gdx.Net.HttpResponse send(Net.HttpRequest request) throws IOException {
		if (request.url == null) throw new IOException("No URL");
		HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
		try {
			String method = request.method == null ? "GET" : request.method;
			connection.setRequestMethod(method);
			connection.setConnectTimeout(request.timeOut);
			connection.setReadTimeout(request.timeOut);
			for (Map.Entry<String, String> header : request.headers.entrySet())
				connection.setRequestProperty(header.getKey(), header.getValue());
			// Content on a GET or HEAD request is dropped in this stub, unlike libGDX, which
			// appends it to the URL as the query string.
			boolean body = request.content != null && !method.equals("GET") && !method.equals("HEAD");
			connection.setDoOutput(body);
			if (body)
				try (OutputStream out = connection.getOutputStream()) {
					out.write(request.content.getBytes(StandardCharsets.UTF_8));
				}
			int code = connection.getResponseCode();
			InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			if (in != null)
				try (InputStream input = in) {
					input.transferTo(bytes);
				}
			return new HttpClientResponse(code, bytes.toByteArray());
		} finally {
			connection.disconnect();
		}
	}

	/** A response read in full: its status code and body. */
	static class HttpClientResponse implements Net.HttpResponse {
		private final HttpStatus status;
		private final byte[] body;

		HttpClientResponse(int statusCode, byte[] body) {
			status = new HttpStatus(statusCode);
			this.body = body;
		}

		@Override
		public byte[] getResult() {
			return body;
		}

		@Override
		public String getResultAsString() {
			return new String(body, StandardCharsets.UTF_8);
		}

		@Override
		public HttpStatus getStatus() {
			return status;
		}
	}
}

/*
 * Sends asynchronous HTTP requests through Gdx.net and reports each outcome once to a
 * ResultCallback, as a value plus a success flag. postForm posts URL-encoded form fields and
 * returns the body as text; loadImage and loadBytes send GET requests and return a Pixmap or raw
 * bytes. Only status 200 counts as success, and any other status or a transport failure yields
 * null and false. The two GET helpers hand successful results to the render thread through
 * postRunnable. Failures, and every postForm result, are reported directly from the response
 * listener.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.galtara.util.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public final class NetUtils {
    private static HttpRequestBuilder httpBuilder = new HttpRequestBuilder();

    public static void postForm(final ResultCallback<String> callback, final String url, String ... stringArgs) {
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.newRequest();
        requestBuilder.method("POST");
        requestBuilder.url(url);
        Map<String, String> parameters = new HashMap<String, String>();
        // Arguments alternate key and value. Five arguments give two pairs and the fifth is
        // dropped; a repeated key keeps its last value.
        for (int i = 0; i < stringArgs.length / 2; i++) {
            parameters.put(stringArgs[i * 2], stringArgs[i * 2 + 1]);
        }
        requestBuilder.validate();
        requestBuilder.httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
        // The map is turned into a key=value&... body, and the HashMap gives no fixed field order.
        requestBuilder.httpRequest.content = com.badlogic.gdx.net.HttpParametersUtils.convertHttpParameters(parameters);
        requestBuilder.header("Content-Type", "application/x-www-form-urlencoded");
        Gdx.net.sendHttpRequest(requestBuilder.build(), new com.badlogic.gdx.Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().statusCode == 200) {
                    String result = httpResponse.getResultAsString();
                    callback.onResult(result, true);
                } else {
                    callback.onResult(null, false);
                    Gdx.app.log("NetUtils", "Http error code:" + httpResponse.getStatus().statusCode);
                }
            }

            @Override
            public void failed(Throwable t) {
                callback.onResult(null, false);
                Gdx.app.log("NetUtils", "Http exception:", t);
            }
        });
    }

    public static void loadImage(String url, final ResultCallback<Pixmap> callback) {
        com.badlogic.gdx.Net.HttpRequest httpRequest = new com.badlogic.gdx.Net.HttpRequest("GET");
        httpRequest.url = url;
        Gdx.net.sendHttpRequest(httpRequest, new com.badlogic.gdx.Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().statusCode == 200) {
                    // The body is copied into a final array, so the posted runnable keeps its own
                    // bytes after this handler returns.
                    final byte[] bytes = httpResponse.getResult().clone();
                    Gdx.app.postRunnable(new Runnable() {
                            public void run() {
                                // Decoding runs inside the runnable, on the render thread, and not
                                // in the network listener.
                                Pixmap result = new Pixmap(bytes, bytes.length);
                                callback.onResult(result, true);
                            }
                        });
                } else {
                    // This failure is reported from the listener itself rather than posted, so
                    // callers may see it on a different thread from a success.
                    Gdx.app.log("NetUtils", "Imager request failed with status: " + httpResponse.getStatus());
                    callback.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("NetUtils", "Image request failed: ", t);
                callback.onResult(null, false);
            }
        });
    }

    public static void loadBytes(String url, final ResultCallback<byte[]> callback) {
        com.badlogic.gdx.Net.HttpRequest httpRequest = new com.badlogic.gdx.Net.HttpRequest("GET");
        httpRequest.url = url;
        Gdx.net.sendHttpRequest(httpRequest, new com.badlogic.gdx.Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().statusCode == 200) {
                    final byte[] bytes = httpResponse.getResult().clone();
                    Gdx.app.postRunnable(new Runnable() {
                            public void run() {
                                callback.onResult(bytes, true);
                            }
                        });
                } else {
                    Gdx.app.log("NetUtils", "Bytes request failed with status: " + httpResponse.getStatus());
                    callback.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("NetUtils", "Bytes request failed: ", t);
                callback.onResult(null, false);
            }
        });
    }
}

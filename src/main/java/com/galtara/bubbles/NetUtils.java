package com.galtara.bubbles;

import com.badlogic.gdx.d.b;
import com.badlogic.gdx.e;
import com.badlogic.gdx.graphics.Pixmap;
import com.galtara.util.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public final class NetUtils {
    private static b httpBuilder = new b();

    public static void postForm(final ResultCallback<String> callback, final String url, String ... stringArgs) {
        b requestBuilder = new b();
        requestBuilder.a();
        requestBuilder.a("POST");
        requestBuilder.b(url);
        Map<String, String> parameters = new HashMap<String, String>();
        // Arguments are key, value pairs; an odd trailing argument is dropped and a repeated key
        // keeps its last value.
        for (int i = 0; i < stringArgs.length / 2; i++) {
            parameters.put(stringArgs[i * 2], stringArgs[i * 2 + 1]);
        }
        requestBuilder.c();
        requestBuilder.d.a("Content-Type", "application/x-www-form-urlencoded");
        requestBuilder.d.e = com.badlogic.gdx.d.a.a(parameters);
        requestBuilder.a("Content-Type", "application/x-www-form-urlencoded");
        e.f.a(requestBuilder.b(), new com.badlogic.gdx.j.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.j.b httpResponse) {
                // Only status 200 counts as success; any other status passes null and false to the
                // callback.
                if (httpResponse.c().a == 200) {
                    String result = httpResponse.b();
                    callback.onResult(result, true);
                } else {
                    callback.onResult(null, false);
                    e.a.a("NetUtils", "Http error code:" + httpResponse.c().a);
                }
            }

            @Override
            public void failed(Throwable t) {
                callback.onResult(null, false);
                e.a.a("NetUtils", "Http exception:", t);
            }
        });
    }

    public static void loadImage(String url, final ResultCallback<Pixmap> callback) {
        com.badlogic.gdx.j.a httpRequest = new com.badlogic.gdx.j.a("GET");
        httpRequest.b = url;
        e.f.a(httpRequest, new com.badlogic.gdx.j.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.j.b httpResponse) {
                if (httpResponse.c().a == 200) {
                    // The body is copied here so the bytes stay valid when the callback runs
                    // later.
                    final byte[] bytes = httpResponse.a().clone();
                    // The callback runs via a posted Runnable on success but directly in the
                    // response handler on failure, so callers see both paths.
                    e.a.a(new Runnable() {
                            public void run() {
                                // Decoding happens inside the posted Runnable, not in the response
                                // handler.
                                Pixmap result = new Pixmap(bytes, bytes.length);
                                callback.onResult(result, true);
                            }
                        });
                } else {
                    e.a.a("NetUtils", "Imager request failed with status: " + httpResponse.c());
                    callback.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                e.a.a("NetUtils", "Image request failed: ", t);
                callback.onResult(null, false);
            }
        });
    }

    public static void loadBytes(String url, final ResultCallback<byte[]> callback) {
        com.badlogic.gdx.j.a httpRequest = new com.badlogic.gdx.j.a("GET");
        httpRequest.b = url;
        e.f.a(httpRequest, new com.badlogic.gdx.j.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.j.b httpResponse) {
                if (httpResponse.c().a == 200) {
                    final byte[] bytes = httpResponse.a().clone();
                    // Success is delivered via a posted Runnable, failures directly in the
                    // handler.
                    e.a.a(new Runnable() {
                            public void run() {
                                callback.onResult(bytes, true);
                            }
                        });
                } else {
                    e.a.a("NetUtils", "Bytes request failed with status: " + httpResponse.c());
                    callback.onResult(null, false);
                }
            }

            @Override
            public void failed(Throwable t) {
                e.a.a("NetUtils", "Bytes request failed: ", t);
                callback.onResult(null, false);
            }
        });
    }
}

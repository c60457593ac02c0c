/*
 * Reports a notification event to the analytics server by packing everything into the query string
 * of a POST with no body. The query carries the platform, data type, event title and content, a
 * fixed format version, the app and SDK versions, and the language code. The request is
 * fire-and-forget: non-200 responses and failures are only logged, and nothing reaches the caller.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.Gdx;
import com.galtara.services.DeviceInfoHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class NotificationAnalytics {
    private static final String BASE_URL = GameConfig.analyticsUrl;
    private static final String ANALYTICS_URL = BASE_URL + "/notifications-analytics-data";

    public static final class Event {
        public Event(String title, String content) {
            // Spaces become underscores before URL encoding, so a title of Daily bonus is sent as
            // Daily_bonus rather than Daily+bonus.
            this.title = title.replace(" ", "_");
            this.content = content.replace(" ", "_");
        }
        public String title;
        public String content;
    }

    public static void sendEvent(String dataType, Event data) {
        // A locale string such as en_US is cut at the first underscore, so only en is sent.
        final String requestUrl = ANALYTICS_URL
                + "?game_package=" + DeviceInfoHolder.getPlatform()
                + "&data_type=" + dataType
                + "&title=" + encode(data.title)
                + "&content=" + encode(data.content)
                + "&ver=" + "0.1"
                + "&app-ver=" + DeviceInfoHolder.getAppVersionCode()
                + "&sdk-ver=" + DeviceInfoHolder.getSdkVersion()
                + "&lang=" + Locale.getDefault().toString().split("_")[0];

        HttpRequestBuilder requestBuilder = new HttpRequestBuilder();
        requestBuilder.newRequest();
        requestBuilder.method("POST").url(requestUrl).header("Content-Type", "text/plain");
        // The request goes through a new NetJavaImpl rather than through Gdx.net.
        new NetJavaImpl().sendHttpRequest(requestBuilder.build(), new com.badlogic.gdx.Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.Net.HttpResponse httpResponse) {
                if (httpResponse.getStatus().statusCode != 200) {
                    Gdx.app.log("NotificationServerAnalytics", "Http error code:" + httpResponse.getStatus().statusCode);
                }
            }

            @Override
            public void failed(Throwable t) {
                Gdx.app.log("NotificationServerAnalytics", "Http exception:", t);
            }
        });

    }

    // keeps free text from breaking out of its query parameter
    private static String encode(String value) {
        try {
            // UTF-8 is a charset that every Java platform must support, so the raw-value fallback
            // is not expected to run.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return value;
        }
    }
}

package com.galtara.bubbles;

import com.badlogic.gdx.d.b;
import com.badlogic.gdx.d.d;
import com.badlogic.gdx.e;
import com.galtara.services.DeviceInfoHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class NotificationAnalytics {
    private static final String BASE_URL = GameConfig.analyticsUrl;
    private static final String ANALYTICS_URL = BASE_URL + "/notifications-analytics-data";

    public static final class Event {
        public Event(String title, String content) {
            // Spaces become underscores before encoding, so the server never receives encoded
            // spaces in these fields.
            this.title = title.replace(" ", "_");
            this.content = content.replace(" ", "_");
        }
        public String title;
        public String content;
    }

    public static void sendEvent(String dataType, Event data) {
        // Only title and content are URL-encoded; the platform, data type and version values are
        // inserted as they are.
        final String requestUrl = ANALYTICS_URL
                + "?game_package=" + DeviceInfoHolder.getPlatform()
                + "&data_type=" + dataType
                + "&title=" + encode(data.title)
                + "&content=" + encode(data.content)
                + "&ver=" + "0.1"
                + "&app-ver=" + DeviceInfoHolder.getAppVersionCode()
                + "&sdk-ver=" + DeviceInfoHolder.getSdkVersion()
                + "&lang=" + Locale.getDefault().toString().split("_")[0];

        b requestBuilder = new b();
        requestBuilder.a();
        requestBuilder.a("POST").b(requestUrl).a("Content-Type", "text/plain");
        // Fire and forget: responses other than 200 and failures are only logged.
        new d().a(requestBuilder.b(), new com.badlogic.gdx.j.c() {
            @Override
            public void handleHttpResponse(com.badlogic.gdx.j.b httpResponse) {
                if (httpResponse.c().a != 200) {
                    e.a.a("NotificationServerAnalytics", "Http error code:" + httpResponse.c().a);
                }
            }

            @Override
            public void failed(Throwable t) {
                e.a.a("NotificationServerAnalytics", "Http exception:", t);
            }
        });

    }

    // keeps free text from breaking out of its query parameter
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // UTF-8 support is required on every Java platform, so this fallback is not expected
            // to run.
            return value;
        }
    }
}

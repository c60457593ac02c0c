/*
 * Checks the user-properties post to the test server: request waits for a POST whose text begins
 * with the given prefix, and body parses the JSON after that prefix. The second test steers the
 * one-minute limit by backdating the saved time of the last successful post instead of waiting for
 * it.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.ServerTestBase;
import com.galtara.bubbles.ServerUserPropertiesHandler;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The user properties, with the messaging token and the stored advertising id, are posted to the server. */
public class ServerSyncTest extends ServerTestBase {

    private static final String POST = "POST analytics.example/set-user-properties ";

    @Test
    public void startPostsTokenAndStoredAdvertisingId() {
        String token = FirebaseInstanceId.getInstance().getToken();
        // An earlier test's game can still post to this server: the check waits for this device's token.
        JsonObject sent = body(request(server, POST + "{\"new_token\":\"" + token));
        // On this first post the previous token equals the new one.
        assertEquals(token, sent.get("prev_token").getAsString());
        String advertisingId = AdvertisingIdProvider.instance.advertisingId;
        // The advertising id is both saved in prefs and sent, and the two must agree.
        assertEquals(advertisingId, AppPrefs.prefs().getString("ADVERTISING_ID_KEY"));
        assertEquals(advertisingId, sent.get("device_advertising_id").getAsString());
        assertEquals("underground.bubble.miner", sent.get("app_id").getAsString());
        assertEquals("0", sent.getAsJsonObject("game_data").getAsJsonObject("game_to_level").get("Puzzle").getAsString());
    }

    /** A refreshed token, and leaving the app, are posted at most once a minute after the last successful post. */
    @Test
    public void tokenRefreshAndPauseWaitAMinuteAfterTheLastPost() throws InterruptedException {
        request(server, POST);
        // A success time above 0 shows the first post finished, so the refresh below falls inside
        // the minute.
        waitFor("the post's success", () -> AppPrefs.prefs().getLong(ServerUserPropertiesHandler.LAST_TIME_DATA_SUCCEFULL_SENT, 0L) > 0);
        server.requests.clear();
        Intent refresh = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(activity.getPackageName());
        assertEquals(MessageTokenRefresher.class.getName(), activity.getPackageManager().resolveService(refresh, 0).serviceInfo.name);
        Robolectric.setupService(MessageTokenRefresher.class).onTokenRefresh();
        // The sleep gives a refresh post time to arrive; none may, since the last success is under
        // a minute old.
        Thread.sleep(300);
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith(POST)));
        // Backdating by 61 seconds puts the last success just past the minute, so the next refresh
        // posts, with update_last_seen_date_flag false.
        AppPrefs.prefs().putLong(ServerUserPropertiesHandler.LAST_TIME_DATA_SUCCEFULL_SENT, System.currentTimeMillis() - 61_000).flush();
        Robolectric.setupService(MessageTokenRefresher.class).onTokenRefresh();
        assertFalse(body(request(server, POST)).get("update_last_seen_date_flag").getAsBoolean());
        // Waiting for a success time within the last 30 seconds tells the new post apart from the
        // backdated one.
        waitFor("the post's success", () -> AppPrefs.prefs().getLong(ServerUserPropertiesHandler.LAST_TIME_DATA_SUCCEFULL_SENT, 0L) > System.currentTimeMillis() - 30_000);
        server.requests.clear();
        AppPrefs.prefs().putLong(ServerUserPropertiesHandler.LAST_TIME_DATA_SUCCEFULL_SENT, System.currentTimeMillis() - 61_000).flush();
        controller.pause().resume();
        // A post caused by leaving the app sets update_last_seen_date_flag to true.
        assertTrue(body(request(server, POST)).get("update_last_seen_date_flag").getAsBoolean());
    }

    private static JsonObject body(String request) {
        return JsonParser.parseString(request.substring(POST.length())).getAsJsonObject();
    }
}

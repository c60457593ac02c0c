/*
 * Plays through the menu and a level and restarts the app, checking that each analytics call left
 * its line in Robolectric's ShadowLog under the Firebase or Google Analytics tag. The checks match
 * substrings only, so message order and extra text do not matter.
 */
package com.galtara.services;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameTestBase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** User properties, screens, events, level-ups and crash breadcrumbs reach the analytics stand-ins. */
public class GoogleAnalyticsSinkTest extends GameTestBase {

    @Test
    public void playingIsLogged() {
        assertLogged("FirebaseAnalytics", "setUserProperty start_bubble_size=Large");
        tap(find("social/share-btn"));
        assertLogged("GoogleAnalytics", "&cd=Share");
        playArcadeLevel(1);
        assertLogged("FirebaseAnalytics", "setUserProperty start_game_mode=0start_arcade");
        assertLogged("FirebaseAnalytics", "content_type=Main Menu Button, item_id=start_arcade");
        post(won(1));
        assertLogged("FirebaseAnalytics", "logEvent level_up Bundle[{level=1, character=Undergound_Arcade}]");
        controller.pause();
        assertLogged("FirebaseCrash", "App pause");
    }

    /** Retention: the whole days since the install date, each new day count logged once. */
    @Test
    public void retentionIsLoggedOncePerNewDay() {
        // Three days of milliseconds (3 × 86,400,000 = 259,200,000) back from now, saved in the
        // same yyyy/MM/dd form as the DATE install date, so the restart logs score=3.
        Date threeDaysAgo = new Date(System.currentTimeMillis() - 3 * 24 * 3600_000L);
        AppPrefs.prefs().putString("DATE", new SimpleDateFormat("yyyy/MM/dd").format(threeDaysAgo)).flush();
        restart();
        assertLogged("FirebaseAnalytics", "logEvent post_score Bundle[{score=3}]");
        // Clearing the log leaves only the second restart's lines, which must hold no post_score
        // because the day count did not change.
        ShadowLog.clear();
        restart();
        assertFalse(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("post_score")));
    }

    private static void assertLogged(String tag, String text) {
        assertTrue(tag + ": " + text, ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text)));
    }
}

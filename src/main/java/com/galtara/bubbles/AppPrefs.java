package com.galtara.bubbles;

import com.badlogic.gdx.e;
import com.badlogic.gdx.k;
import com.galtara.bubbles.games.ClassicParamTable;
import com.galtara.services.Analytics;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.DeviceInfoHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppPrefs {
    private static k prefs;
    public static k prefs() {
        if (prefs == null) {
            // Preferences are stored under the platform name and opened on first use.
            prefs = e.a.a(DeviceInfoHolder.getPlatform());
        }
        return prefs;
    }

    public static void save() { prefs().a(); }

    public static String getAppVersion() { return prefs().b("APP_VERSION", ""); }

    public static void incrementSessionCounter() {
        int sessionId = prefs().b("SESSION_COUNTER_KEY", 0);
        // Increments and flushes in one step, so the count survives a crash after this call.
        prefs().a("SESSION_COUNTER_KEY", sessionId + 1).a();
    }

    public static void saveResumeTime() {
        prefs().a("LAST_RESUME_TIME_KEY", new Date().getTime()).a();
    }

    /**
     * Stored as a long, so it must be read with a long default.
     */
    public static long getMainMenuCounter() { return prefs().b("MAINMENU_COUNTER", 0L);    }

    public static boolean isClassicCrosshairOn() {
        // With no stored value, the crosshair defaults to on exactly when fall is not visible.
        return prefs().b("CLASSIC_CROSSHAIR_ON", !GameConfig.fallVisible);
    }

    public static int getUserProperty(Analytics.UserProperty userProperty) {
        return prefs().b(userProperty.eventName, 0);
    }

    public static void setSoundEnabled(Boolean enabled) {
        prefs().a("SOUND", enabled.booleanValue());
        save();
    }

    public static boolean isSoundOn() {
        return prefs().b("SOUND", true);
    }

    public static boolean isColorBlind() {
        return prefs().b("COLOR_BLIND", false);
    }

    public static ClassicParamTable.Size getBubbleSize() {
        // The ordinal is stored; reordering the Size enum changes saved choices, and an ordinal
        // out of range throws.
        return ClassicParamTable.Size.values()[prefs().b("BUBBLE_SIZE", ClassicParamTable.Size.LARGE.ordinal())];
    }

    public static ClassicParamTable.Difficulty getDifficulty() {
        // Same ordinal storage as bubble size; the default is EASY.
        return ClassicParamTable.Difficulty.values()[prefs().b("DIFFICULTY", ClassicParamTable.Difficulty.EASY.ordinal())];
    }

    public static String getPlayOrder() {
        return prefs().b("PLAY_ORDER", "");
    }

    public static void setPlayOrder(String order) {
        prefs().a("PLAY_ORDER", order);
        save();
    }

    public static Date getDate() {
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String todayString = sdf.format(new Date());
            // A missing DATE yields today; an unparseable one is logged and also yields now,
            // including the time of day.
            date = sdf.parse(prefs().b("DATE", todayString));
        } catch (ParseException ex) {
            BreadcrumbLog.logException(ex);
            date = new Date();
        }
        return date;
    }

    public static boolean isRated() {
        return prefs().b("RATED", false);
    }

    public static int getSessionCount() {
        return prefs().b("SESSION_COUNT", 0);
    }

    public static int getPuzzleLost(int level) {
        return prefs().b("PUZZLE_LOST" + level, 0);
    }
}

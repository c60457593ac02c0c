/*
 * Wraps one libGDX Preferences store, named by the platform string from DeviceInfoHolder, behind
 * static getters and setters. Each of them reads or writes a single key and gives a fixed default
 * when the key is missing. The store is opened on first use through prefs(), which every other
 * method calls. The setters and the counter flush at once, so their values survive an abrupt exit.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.galtara.bubbles.games.ClassicParamTable;
import com.galtara.services.Analytics;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.DeviceInfoHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppPrefs {
    private static Preferences prefs;
    public static Preferences prefs() {
        // The store opens lazily, so Gdx.app must exist before the first call.
        if (prefs == null) {
            prefs = Gdx.app.getPreferences(DeviceInfoHolder.getPlatform());
        }
        return prefs;
    }

    public static void save() { prefs().flush(); }

    public static String getAppVersion() { return prefs().getString("APP_VERSION", ""); }

    public static void incrementSessionCounter() {
        // A missing counter reads as 0, so the first call stores 1.
        int sessionId = prefs().getInteger("SESSION_COUNTER_KEY", 0);
        prefs().putInteger("SESSION_COUNTER_KEY", sessionId + 1).flush();
    }

    public static void saveResumeTime() {
        // The time is stored as milliseconds since the epoch.
        prefs().putLong("LAST_RESUME_TIME_KEY", new Date().getTime()).flush();
    }

    public static long getMainMenuCounter() { return prefs().getLong("MAINMENU_COUNTER", 0L);    }

    public static boolean isClassicCrosshairOn() {
        // With no stored value, the crosshair defaults to on exactly when aimLineByDefault is off.
        return prefs().getBoolean("CLASSIC_CROSSHAIR_ON", !GameConfig.aimLineByDefault);
    }

    public static int getUserProperty(Analytics.UserProperty userProperty) {
        return prefs().getInteger(userProperty.eventName, 0);
    }

    public static void setSoundEnabled(Boolean enabled) {
        prefs().putBoolean("SOUND", enabled.booleanValue());
        save();
    }

    public static boolean isSoundOn() {
        return prefs().getBoolean("SOUND", true);
    }

    public static boolean isColorBlind() {
        return prefs().getBoolean("COLOR_BLIND", false);
    }

    public static ClassicParamTable.Size getBubbleSize() {
        // The stored value is an enum ordinal used as an index into values(), and it defaults to
        // LARGE; a number outside the enum's range makes the array lookup throw.
        return ClassicParamTable.Size.values()[prefs().getInteger("BUBBLE_SIZE", ClassicParamTable.Size.LARGE.ordinal())];
    }

    public static ClassicParamTable.Difficulty getDifficulty() {
        return ClassicParamTable.Difficulty.values()[prefs().getInteger("DIFFICULTY", ClassicParamTable.Difficulty.EASY.ordinal())];
    }

    public static String getPlayOrder() {
        return prefs().getString("PLAY_ORDER", "");
    }

    public static void setPlayOrder(String order) {
        prefs().putString("PLAY_ORDER", order);
        save();
    }

    public static Date getDate() {
        Date date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String todayString = sdf.format(new Date());
            // With no stored DATE the default is today formatted as yyyy/MM/dd, so parsing gives
            // today's local midnight. A parse failure is logged and falls back to the current
            // moment, including the time of day.
            date = sdf.parse(prefs().getString("DATE", todayString));
        } catch (ParseException ex) {
            BreadcrumbLog.logException(ex);
            date = new Date();
        }
        return date;
    }

    public static boolean isRated() {
        return prefs().getBoolean("RATED", false);
    }

    public static int getSessionCount() {
        return prefs().getInteger("SESSION_COUNT", 0);
    }

    public static int getPuzzleLost(int level) {
        // There is one key per level, so level 12 reads PUZZLE_LOST12, defaulting to 0.
        return prefs().getInteger("PUZZLE_LOST" + level, 0);
    }
}

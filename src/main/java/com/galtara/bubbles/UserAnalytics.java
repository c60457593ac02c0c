/*
 * Reports player counters and settings from AppPrefs as analytics user properties. Most methods
 * read or update a preference and then send the matching property. logGameMode records, in the
 * stored play order, the first three distinct game modes played by players tagged as new.
 */
package com.galtara.bubbles;

import com.galtara.services.Analytics;

import java.util.Arrays;
import java.util.Date;

public final class UserAnalytics
{

    public static String prefix = "new_";

    public static int recordAndGetCount(Analytics.UserProperty property)
    {
        int count = AppPrefs.getUserProperty(property);

        Analytics.setUserProperty(property, String.valueOf(count));

        return count;
    }

    /**
     * Stores the count under the property's event name plus one, saves, then reports the value
     * AppPrefs gives for that property.
     */
    public static void incrementProperty(Analytics.UserProperty property)
    {
        int numTimes = AppPrefs.prefs().getInteger(property.eventName, 0);

        AppPrefs.prefs().putInteger(property.eventName, ++numTimes);

        AppPrefs.save();

        Analytics.setUserProperty(property, String.valueOf(AppPrefs.getUserProperty(property)));
    }

    public static void logStartBubbleSize()
    {
        // Reported only while no choice is stored, so the value captured is the starting one.
        if (!AppPrefs.prefs().contains("BUBBLE_SIZE"))
        {
            Analytics.setUserProperty(Analytics.UserProperty.START_BUBBLE_SIZE, AppPrefs.getBubbleSize().label);
        }
    }

    public static void logStartDifficulty()
    {
        if (!AppPrefs.prefs().contains("DIFFICULTY"))
        {
            Analytics.setUserProperty(Analytics.UserProperty.START_DIFFICULTY_LEVEL, AppPrefs.getDifficulty().label);
        }
    }

    public static void logBubbleSize()
    {
        Analytics.setUserProperty(Analytics.UserProperty.BUBBLE_SIZE, AppPrefs.getBubbleSize().label);
    }

    public static void logDifficulty()
    {
        Analytics.setUserProperty(Analytics.UserProperty.DIFFICULTY_LEVEL, AppPrefs.getDifficulty().label);
    }

    public static void logSoundPreference()
    {
        Analytics.setUserProperty(Analytics.UserProperty.SOUND_PREFERENCE, String.valueOf(AppPrefs.isSoundOn()));
    }

    public static void logGameMode(String mode)
    {
        String order = AppPrefs.getPlayOrder();

        // Only players whose order was tagged by tagNewPlayer are tracked.
        if (!order.startsWith(prefix))
        {
            return;
        }

        String tmp = order.substring(prefix.length());

        // Trace with modes A, B and C: an empty tmp splits to one empty entry, so numPlays is 0
        // and "0A" is stored. "0A" splits to ["", "A"], giving "0A1B", and then "0A1B2C". After
        // three plays numPlays is 3 and nothing more is recorded; a mode already listed is also
        // skipped.
        String[] gameModes = tmp.split("[0-9]");

        int numPlays = gameModes.length - 1;

        if (numPlays < 3 && !Arrays.asList(gameModes).contains(mode))
        {
            AppPrefs.setPlayOrder(prefix + tmp + numPlays + mode);

            Analytics.setUserProperty(Analytics.UserProperty.START_GAME_MODE, tmp + numPlays + mode);
        }
    }

    public static void tagNewPlayer()
    {
        String order = AppPrefs.getPlayOrder();

        if (order.isEmpty())
        {
            AppPrefs.setPlayOrder(prefix);
        }
    }

    public static void markFirstLaunch()
    {
        AppPrefs.prefs().putBoolean("FIRST_LAUNCH_PROPERTY", true);

        AppPrefs.save();

        long date = new Date().getTime();

        Analytics.setUserProperty(Analytics.UserProperty.FIRST_SESSION_TIME, String.valueOf(date));
    }

    public static void logFirstSession()
    {
        // Without a stored date the first-session time is reported as 0. Unless the first-launch
        // flag is set, that value is then replaced by the stored date's time.
        if (!AppPrefs.prefs().contains("DATE"))
        {
            Analytics.setUserProperty(Analytics.UserProperty.FIRST_SESSION_TIME, "0");
        }

        boolean isFreshInstall = AppPrefs.prefs().getBoolean("FIRST_LAUNCH_PROPERTY", false);

        if (!isFreshInstall)
        {
            String date = String.valueOf(AppPrefs.getDate().getTime());

            Analytics.setUserProperty(Analytics.UserProperty.FIRST_SESSION_TIME, date);
        }
    }
}

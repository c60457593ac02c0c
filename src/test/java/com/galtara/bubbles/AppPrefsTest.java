package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import com.galtara.bubbles.modes.ArcadeMode;

import org.junit.Test;

/** Settings and progress are written to the game's preferences and kept across a restart. */
public class AppPrefsTest extends GameTestBase {

    @Test
    public void soundSettingAndReachedLevelOutliveARestart() {
        // The tap turns sound off, which the test checks after the restart.
        tap(find("main/audio-on-btn"));
        playArcadeLevel(1);
        post(won(1));
        restart();
        // Read back from the stored preferences: the default would be true, the stored value is
        // false.
        assertFalse(prefs().getBoolean("SOUND", true));
        find("main/audio-off-btn");
        tap(find("main/arcade-btn"));
        runUntil(ArcadeMode.class, 2);
        // This button shows that level 1 still counts as cleared after the restart.
        find("levels/level-complete-btn");
    }

    /** Each start counts a session; the old app's last level is carried over, never lowering it. */
    @Test
    public void startCountsASessionAndCarriesTheOldLastLevelOver() {
        int sessions = prefs().getInt("SESSION_COUNT", 0);
        // The activity's own preferences stand for the old app's store of LastLevel.
        activity.getPreferences(0).edit().putInt("LastLevel", 7).commit();
        restart();
        assertEquals(sessions + 1, prefs().getInt("SESSION_COUNT", 0));
        assertEquals(7, prefs().getInt("LastLevel", 0));
        // A lower old value must not lower the carried level: 3 leaves 7.
        activity.getPreferences(0).edit().putInt("LastLevel", 3).commit();
        restart();
        assertEquals(7, prefs().getInt("LastLevel", 0));
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("underground.bubble.miner", 0);
    }
}

/*
 * Resolves a game's reached level from two stores and keeps the larger value. One is a JSON
 * LevelData kept in the GAME_ENTRIES preferences under gameKey; the other is an integer in
 * AppPrefs under a per-mode key. saveLevel writes only that integer and flushes, so the JSON entry
 * is read here but never written. getLevelNumber returns the level from loadLevel.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Json;

/** Loads and saves the reached level number per game. */
public final class LevelStore {
    
    private Json json = new Json();

    public LevelStore() {
        // Stored JSON may carry fields that LevelData lacks; they are skipped instead of raising
        // an error.
        this.json.ignoreUnknownFields = true;
    }

    public final LevelData loadLevel(String gameKey) {
        Preferences prefs = Gdx.app.getPreferences("com.galtara.classicbubbles.GAME_ENTRIES");
        LevelData data;

        if (prefs.contains(gameKey)) {
            data = this.json.fromJson(LevelData.class, prefs.getString(gameKey));
        } else {
            // A new LevelData starts at level 0, so the result is then just the AppPrefs value, or
            // 0.
            data = new LevelData();
        }

        if (gameKey.equals(GameName.PUZZLE.getFullName())) {
        	
            // Desktop debug runs always get puzzle level 5, ignoring both stores.
            if (Gdx.app.getType() == Application.ApplicationType.Desktop &&
            		com.galtara.services.DeviceInfoHolder.isDebug()) {
                data.level = 5;
            } else {
                // A JSON level of 3 and a LastLevel of 7 give 7, so a lower stored value never
                // lowers the result.
                data.level = Math.max(data.level, 
                		AppPrefs.prefs().getInteger("LastLevel", 0));
            }
            
        } else if (gameKey.equals(GameName.ARCADE.getFullName())) {
            data.level = Math.max(data.level, 
            		AppPrefs.prefs().getInteger("ARCADE_LEVEL", 0));
        } else if (gameKey.equals(GameName.DELUXE.getFullName())) {
            data.level = Math.max(data.level, 
            		AppPrefs.prefs().getInteger("DeluxeLastLevel", 0));
        } else if (gameKey.equals(GameName.POPPER.getFullName())) {
            data.level = Math.max(data.level, 
            		AppPrefs.prefs().getInteger("PopperLastLevel", 0));
        } else {
            // Any other game uses its own key string as the AppPrefs key.
            data.level = Math.max(data.level, 
            		AppPrefs.prefs().getInteger(gameKey, 0));
        }

        return data;
    }

    public static void saveLevel(String gameKey, LevelData data) {
        if (gameKey.equals(GameName.PUZZLE.getFullName())) {
            AppPrefs.prefs().putInteger("LastLevel", data.level);
        } else if (gameKey.equals(GameName.ARCADE.getFullName())) {
            AppPrefs.prefs().putInteger("ARCADE_LEVEL", data.level);
        } else if (gameKey.equals(GameName.DELUXE.getFullName())) {
            AppPrefs.prefs().putInteger("DeluxeLastLevel", data.level);
        } else if (gameKey.equals(GameName.POPPER.getFullName())) {
            AppPrefs.prefs().putInteger("PopperLastLevel", data.level);
        } else {
            AppPrefs.prefs().putInteger(gameKey, data.level);
        }

        // Without flush, libGDX preferences may stay only in memory and be lost.
        AppPrefs.prefs().flush();
    }

    public final int getLevelNumber(String gameKey) {
        return this.loadLevel(gameKey).level;
    }

    public static class LevelData {
        public int level;
    }

    public static final class LevelRecord {
        public int score;
        public boolean cleared;
    }
}

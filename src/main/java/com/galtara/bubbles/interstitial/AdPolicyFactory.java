/*
 * Builds and caches one AdPolicy chosen from JSON stored in preferences. On the first call, or
 * when forceReload is set, data_type selects the policy: 1 gives a fixed-interval policy, 2 a
 * sequenced one and 3 a cyclic one over the ad_units_intervals array. An empty string, an interval
 * entry that is not an array, an unknown type or any exception yields a fixed-interval policy
 * built from stored preference values and GameConfig. Later calls keep the cached policy and only
 * update its game name.
 */
package com.galtara.bubbles.interstitial;

import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonReader;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.PrefsHolder;

public final class AdPolicyFactory {

    public static AdPolicy instance;

    public static GameName gameName;

    public static String configJson;

    /**
     * Forces a rebuild on the next forGame call; cleared as soon as rebuilding starts.
     */
    public static boolean forceReload;

    public static AdPolicy forGame(GameName gameName) {
        if (instance == null || forceReload) {
            forceReload = false;
            AdPolicyFactory.gameName = gameName;
            try {
                configJson = PrefsHolder.getString("ADS_INTERSTITIAL_LOGIC_KEY_JSON");
                if (configJson != null && !configJson.isEmpty()) {
                    JsonReader parser = new JsonReader();
                    JsonValue configJsonVal = parser.parse(configJson);
                    boolean shortOnly = false;
                    // data_type must be present: a missing key fails here and ends in the catch.
                    switch (configJsonVal.get("data_type").asInt()) {
                        case 1:
                            // When the JSON omits an interval, the stored preference value is used
                            // instead, narrowed from long to int; the minimum level defaults to
                            // GameConfig.
                            int fixedShortInt = configJsonVal.getInt("short_interval", (int) PrefsHolder.getLong("ADS_INTERVAL_KEY_LONG"));
                            int fixedLongInt = configJsonVal.getInt("long_interval", (int) PrefsHolder.getLong("ADS_VIDEO_INTERVAL_KEY_LONG"));
                            int minLvlFixed = configJsonVal.getInt("min_ads_level", GameConfig.minAdsLevel);
                            instance = new FixedIntervalAdPolicy(gameName, fixedShortInt, fixedLongInt, minLvlFixed, GameConfig.exitGameAllowed);
                            return instance;
                        case 3:
                            // Type 3 sets shortOnly and falls through into type 2, which then
                            // differs only in building a CyclicAdPolicy.
                            shortOnly = true;
                        case 2:
                            int minLvl = configJsonVal.getInt("min_ads_level", GameConfig.minAdsLevel);
                            JsonValue units = configJsonVal.get("ad_units_intervals");
                            if (units.isArray()) {
                                // Each element becomes one interval in milliseconds, consumed in
                                // order by the sequenced policies.
                                long[] intInts = units.asLongArray();
                                if (shortOnly) {
                                    instance = new CyclicAdPolicy(gameName, intInts, minLvl, GameConfig.exitGameAllowed);
                                } else {
                                    instance = new SequencedAdPolicy(gameName, intInts, minLvl, GameConfig.exitGameAllowed);
                                }
                                break;
                            } else {
                                if (shortOnly) {
                                    instance = new FixedIntervalAdPolicy(gameName, (int) PrefsHolder.getLong("ADS_INTERVAL_KEY_LONG"),
                                            (int) PrefsHolder.getLong("ADS_VIDEO_INTERVAL_KEY_LONG"),
                                            GameConfig.minAdsLevel, GameConfig.exitGameAllowed);
                                } else {
                                    instance = new FixedIntervalAdPolicy(gameName, (int) PrefsHolder.getLong("ADS_INTERVAL_KEY_LONG"),
                                            (int) PrefsHolder.getLong("ADS_VIDEO_INTERVAL_KEY_LONG"),
                                            GameConfig.minAdsLevel, GameConfig.exitGameAllowed);
                                }
                            }
                            break;
                        default:
                            // Unrecognised types fall back to the fixed-interval policy.
                            instance = createFallbackPolicy(gameName);
                            break;
                    }
                } else {
                    instance = createFallbackPolicy(gameName);
                }
            } catch (Exception e) {
                // Any parse or lookup failure is logged and replaced by the fallback.
                BreadcrumbLog.logException(e);
                instance = createFallbackPolicy(gameName);
            }
        } else {
            // The cached policy keeps its interval state and index; only the game name changes.
            instance.setGameName(gameName);
        }

        return instance;
    }

    private static AdPolicy createFallbackPolicy(GameName gameName) {
        return new FixedIntervalAdPolicy(gameName, (int) PrefsHolder.getLong("ADS_INTERVAL_KEY_LONG"),
                (int) PrefsHolder.getLong("ADS_VIDEO_INTERVAL_KEY_LONG"),
                GameConfig.minAdsLevel, GameConfig.exitGameAllowed);
    }

}

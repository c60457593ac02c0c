/*
 * Holds mutable static defaults for ad timing, ad unit ids, cross-promotion tags, event logging
 * and the analytics tracking id, and copies them into a key-value map on request.
 */
package com.selvanor.main;

import com.galtara.bubbles.AdManager;

import java.util.HashMap;
import java.util.Map;

public final class DefaultConfig {

    /**
     * 120L * 1000L gives 120000 and 600L * 1000L gives 600000; both are boxed Long values,
     * matching the _LONG keys they are stored under in toConfigMap.
     */
    public static Long adsIntervalMillis = 120L * 1000L;
    public static Long adsVideoIntervalMillis = 600L * 1000L;
    public static String  interstitialLogicJson = "";
    public static Long crossPromotionGameStartInterval = 1000000L;
    public static String crossPromotionGameStartTag = "default";
    public static String crossPromotionAppStartTag = "none";
    public static String crossPromotionAppExitTag = "default";
    public static String crossPromotionAppResumeTag = "none";
    public static String oneTimeEventLoggerJson = "";
    public static String bannerAdUnitId = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String videoAdUnitId = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String vungleVideoId = "";
    public static String analyticsTrackingId = "YOUR_ANALYTICS_TRACKING_ID";

    /**
     * Builds a new HashMap on each call from the current static values, so changes made to the
     * fields before the call are included, while later changes leave an already returned map as it
     * was. String literal keys and AdManager constants share one map, and each value is either a
     * Long or a String.
     */
    public static Map<String, Object> toConfigMap()
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ADS_INTERVAL_KEY_LONG", adsIntervalMillis);
        map.put("ADS_VIDEO_INTERVAL_KEY_LONG", adsVideoIntervalMillis);
        map.put("ADS_INTERSTITIAL_LOGIC_KEY_JSON", interstitialLogicJson);
        map.put("CROSSPROMOTION_GAME_START_TAG_KEY_STRING", crossPromotionGameStartTag);
        map.put("CROSSPROMOTION_APP_START_TAG_KEY_STRING", crossPromotionAppStartTag);
        map.put("CROSSPROMOTION_APP_EXIT_TAG_KEY_STRING", crossPromotionAppExitTag);
        map.put("CROSSPROMOTION_GAME_START_INTERVAL_KEY_LONG", crossPromotionGameStartInterval);
        map.put(AdManager.BANNER_ID, bannerAdUnitId);
        map.put("ONE_TIME_EVENT_LOGGER_KEY_STRING", oneTimeEventLoggerJson);
        map.put("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING", crossPromotionAppResumeTag);
        map.put(AdManager.INTERSTITIAL_ID, interstitialAdUnitId);
        map.put(AdManager.INTERSTITIAL_VIDEO_ID, videoAdUnitId);
        // The Vungle video id is empty by default.
        map.put(AdManager.VUNGLE_VIDEO_ID_KEY, vungleVideoId);
        map.put(AdManager.ANALYTICS_TRACKER_KEY, analyticsTrackingId);
        return map;
    }
}

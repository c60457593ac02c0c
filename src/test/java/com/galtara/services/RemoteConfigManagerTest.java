package com.galtara.services;

import static org.junit.Assert.assertEquals;

import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.interstitial.AdPolicyFactory;
import com.selvanor.main.DefaultConfig;

import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** The game's defaults are served, fetched values are activated on resume and pace the interstitials. */
public class RemoteConfigManagerTest extends GameTestBase {

    private static final String NAMESPACE = "configns:firebase";

    /** The next start sets the defaults again; the policy built from this test's values is dropped. */
    @After
    public void serveTheDefaults() {
        // serve() replaced the defaults with ad logic, so the game's own map is set back.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(DefaultConfig.toConfigMap(), NAMESPACE);
        AdPolicyFactory.forceReload = true;
    }

    @Test
    public void defaultsAreServedAndFetchedAdLogicPacesTheAds() {
        // 120,000 ms, two minutes, between ads by default.
        assertEquals(120_000L, PrefsHolder.getLong("ADS_INTERVAL_KEY_LONG"));
        assertEquals("none", PrefsHolder.getString("CROSSPROMOTION_APP_START_TAG_KEY_STRING"));
        playArcadeLevel(1);
        win(1);
        // Under the default logic, a win in level 1 shows no interstitial.
        assertEquals(0, interstitials());
        // Interval 0 from level 1: each of the next two wins shows one.
        serve("{\"data_type\":1,\"short_interval\":0,\"min_ads_level\":1}");
        win(1);
        win(1);
        assertEquals(2, interstitials());
    }

    /** A sequence of intervals: the first ad at once, the next only after the second interval. */
    @Test
    public void sequencedAdLogicStepsThroughItsIntervals() {
        playArcadeLevel(1);
        win(1);
        // The intervals are 0 and 600,000 ms (ten minutes). The first win shows an ad and the
        // second is too soon.
        serve("{\"data_type\":2,\"min_ads_level\":1,\"ad_units_intervals\":[0,600000]}");
        win(1);
        win(1);
        assertEquals(1, interstitials());
    }

    /** The server holds new ad logic; the player leaves the level's app and comes back, which fetches and activates it. */
    private void serve(String adLogic) {
        // The defaults act as the server's values. The pause and resume that follow fetch and
        // activate them.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaults(Map.of("ADS_INTERSTITIAL_LOGIC_KEY_JSON", adLogic), NAMESPACE);
        controller.pause();
        controller.resume();
        run(0.5);
    }
}

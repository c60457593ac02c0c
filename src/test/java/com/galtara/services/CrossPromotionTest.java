/*
 * Checks cross-promotion against the test server: each test begins once an ad for the "none" tag
 * exists, then drives the popup on resume, the exit screen, the game-start popup, a restart from
 * saved data and failed fetches. Most checks read the server's request log, either through
 * request, which waits for a request starting with the given text, or through server.requests
 * directly.
 */
package com.galtara.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.ServerTestBase;
import com.galtara.bubbles.events.BubbleCountEvent;
import com.galtara.bubbles.modes.ExitScreen;
import com.galtara.util.AnimationActor;
import com.galtara.util.events.EventFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.StandInServer;

/** The cross-promotion config and creative come from the server, show in popups and on the exit screen, and report. */
public class CrossPromotionTest extends ServerTestBase {

    /**
     * The address the creative opens: the promoted app's id plus a referrer whose URL-encoded
     * parameters read utm_source=crossPromotion&utm_campaign=spring_creative_7.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.other"
            + "&referrer=utm_source%3DcrossPromotion%26utm_campaign%3Dspring_creative_7";
    private static final String REPORT = "POST analytics.example/cross-promotion-data?game_package=underground.bubble.miner&data_type=";

    /**
     * Remote-config key for how many game starts lie between game-start popups; forgetInterval
     * removes it so a later test does not inherit the value 2.
     */
    private static final String INTERVAL = "CROSSPROMOTION_GAME_START_INTERVAL_KEY_LONG";

    @Before
    @Override
    public void startGame() {
        super.startGame();
        waitFor("the ad", () -> CrossPromotionService.pickAdFor("none") != null);
    }

    @After
    public void forgetInterval() {
        PrefsHolder.getCache().remove(INTERVAL);
    }

    @Test
    public void fetchedCreativeShowsOnResumeAndOpensTheStore() {
        // Both the config fetch and the creative image fetch must have reached the server before
        // the resume can show the popup.
        request(server, "GET analytics.example/cross-promotion/underground.bubble.miner?ver=0.5&app-ver=9&sdk-ver=");
        request(server, "GET analytics.example/promo.png?DATA2_7_10_2_0END");
        assertNull("no popup before the config came", creative());
        controller.pause().resume();
        run(0.5);
        tap(creative());
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull("the popup is dismissed", creative());
    }

    @Test
    public void exitScreenCreativeReportsSeeAndClick() {
        back();
        runUntil(ExitScreen.class, 2);
        // The report splits the campaign spring_creative_7 into campaign=spring and creative=7;
        // see_promo is sent when the exit screen shows the creative, and click_promo after the
        // tap.
        request(server, REPORT + "see_promo&campaign=spring&creative=7&ver=0.5");
        tap(creative());
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        request(server, REPORT + "click_promo&campaign=spring&creative=7&ver=0.5");
    }

    /** The game-start popup skips the player's first game, then shows at every second start. */
    @Test
    public void gameStartPopupShowsEveryNthStart() {
        // With 2, neither the level's own start nor the first posted BubbleCountEvent brings the
        // popup; only the second does.
        PrefsHolder.getCache().put(INTERVAL, "2");
        playArcadeLevel(1);
        assertNull(creative());
        post(EventFactory.obtain(BubbleCountEvent.class));
        run(0.5);
        assertNull(creative());
        post(EventFactory.obtain(BubbleCountEvent.class));
        run(0.5);
        assertNotNull(creative());
    }

    /** A new process, with no ad in memory, restores the saved ad and its image file: it shows at app start without a new fetch. */
    @Test
    public void restartShowsTheSavedCreativeAtAppStart() {
        // Ending the game and emptying promoCache, read through a new service instance, leaves no
        // ad in memory; the cleared request log lets the last check prove that the restart fetched
        // nothing.
        endGame();
        ((Array<?>) field(new CrossPromotionService(), "promoCache")).clear();
        server.requests.clear();
        restart();
        run(0.5);
        assertNotNull(creative());
        assertFalse(server.requests.stream().anyMatch(r -> r.contains("cross-promotion")));
    }

    /** A config the server does not give (404) leaves the ads fetched before. */
    @Test
    public void failedFetchKeepsTheAds() throws IOException, InterruptedException {
        serveFolder();
        // The fresh server has an empty folder, so this fetch gets a 404; the sleep gives the
        // failed answer time to be handled before the ad is checked.
        CrossPromotionService.fetchConfig();
        request(server, "GET analytics.example/cross-promotion/");
        Thread.sleep(300);
        assertNotNull(CrossPromotionService.pickAdFor("none"));
    }

    /** An image that failed at the fetch comes after a restart, and its creative shows as the first one's does. */
    @Test
    public void imageLoadedAfterARestartHasItsCreative() throws IOException {
        Path folder = serveFolder(), served = Path.of("src/test/resources/server");
        Files.copy(served.resolve("promo.png"), folder.resolve("promo.png"));
        Files.createDirectories(folder.resolve("cross-promotion"));
        // Puts an extra image, late.png, at the front of the config's images list while only
        // promo.png is served, so that image fails at the fetch while the config naming it is
        // still saved.
        Files.writeString(folder.resolve("cross-promotion/underground.bubble.miner"), Files.readString(served.resolve(
                "cross-promotion/underground.bubble.miner")).replace("\"images\": [", "\"images\": [\"http://analytics.example/late.png?DATA2_8_10_2_0END\", "));
        CrossPromotionService.fetchConfig();
        waitFor("the saved ad", () -> AppPrefs.prefs().getString("CrossPromotionService_PROMO_MEMORY_CONFIG", "").contains("late.png"));
        Files.copy(folder.resolve("promo.png"), folder.resolve("late.png"));
        endGame();
        ((Array<?>) field(new CrossPromotionService(), "promoCache")).clear();
        restart();
        waitFor("the late image", () -> CrossPromotionService.pickAdFor("none").images.size == 2);
        Set<String> shown = new HashSet<>();
        // Forty picks give both creatives room to come up; a null pick is recorded as null and
        // would make the set differ from the expected one.
        for (int i = 0; i < 40; i++) {
            CrossPromotionService.Ad.Creative picked = CrossPromotionService.pickAdFor("none").pickCreative();
            shown.add(picked == null ? null : picked.creativeId);
        }
        assertEquals(Set.of("7", "8"), shown);
    }

    /** The server answers from an empty folder of its own, which the test fills. */
    private Path serveFolder() throws IOException {
        // The running server is stopped first; the new one replaces the server field, so later
        // request checks read its log.
        server.stop();
        Path folder = Files.createTempDirectory("server");
        server = new StandInServer(folder, 80, 8080);
        return folder;
    }

    /**
     * The creative is the first AnimationActor on the stage; null means no popup or exit-screen
     * creative is showing.
     */
    private static Actor creative() {
        return find(AnimationActor.class::isInstance);
    }
}

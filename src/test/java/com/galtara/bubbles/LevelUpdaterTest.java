package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtara.services.PrefsHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The level pack at the remote config's wad_url is downloaded, saved and used again after a restart. */
public class LevelUpdaterTest extends ServerTestBase {

    /** Remote config names the pack before the game starts. */
    @Before
    @Override
    public void startGame() {
        // The key is set before super.startGame() so the game finds the pack's address when it
        // starts.
        PrefsHolder.getCache().put(GameConfig.wadUrlKey, "http://dev-server.example:8080/levels1.wad");
        super.startGame();
    }

    @After
    public void forgetPack() {
        // Removed so later tests in the same process start with no pack to fetch.
        PrefsHolder.getCache().remove(GameConfig.wadUrlKey);
    }

    @Test
    public void downloadedPackIsUsedAfterARestart() {
        request(server, "GET dev-server.example:8080/levels1.wad");
        waitFor("the new pack", () -> Assets.levelsWad.name.equals("3-2"));
        assertEquals(2, Assets.levelsWad.loadLevel(0, 0).tiles[0]);
        // Cleared so the check after the restart sees only the requests made since.
        server.requests.clear();
        restart();
        assertEquals("3-2", Assets.levelsWad.name);
        assertEquals(2, Assets.levelsWad.loadLevel(0, 0).tiles[0]);
        assertTrue("not downloaded again", server.requests.stream().noneMatch(r -> r.contains("levels1.wad")));
    }
}

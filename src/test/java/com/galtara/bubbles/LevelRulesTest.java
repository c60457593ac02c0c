package com.galtara.bubbles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.levelconfig.BubbleLevelConfig;
import com.galtara.bubbles.listeners.HighScoreListener;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.EnumSet;

import org.junit.Test;

/** Levels read from the shipped level pack, and the reached level kept per game. */
public class LevelRulesTest extends GameTestBase {

    @Test
    public void levelPackGivesEachLevelItsLayoutColoursAndParameters() {
        LevelIndex pack = Assets.levelsWad;
        assertEquals("3-1", pack.name);
        assertEquals(4, pack.getSize(0));
        assertEquals(3, pack.getSize(1));

        LevelData first = pack.loadLevel(0, LevelWrap.wrapIndex(0, 1));
        assertArrayEquals(new double[] {1, 2, 8, 6}, first.params, 0);
        assertEquals(4, first.width);
        assertEquals(11, first.height);
        BubbleLevelConfig puzzle = new BubbleLevelConfig(first);
        // Only distinctness and the colour range are checked, not which colour each label gets.
        Bubble.Type red = puzzle.typeAt(0, 0), green = puzzle.typeAt(3, 0), blue = puzzle.typeAt(6, 0);
        assertEquals(red, puzzle.getFirstType());
        assertEquals(green, puzzle.getSecondType());
        assertEquals(red, puzzle.typeAt(9, 0));
        // The pack's colour labels get three different colours of the six.
        assertEquals(3, EnumSet.of(red, green, blue).size());
        assertTrue(EnumSet.range(Bubble.Type.RED, Bubble.Type.YELLOW).containsAll(EnumSet.of(red, green, blue)));
        // An empty cell has no type: null.
        assertNull(puzzle.typeAt(10, 1));
        assertEquals(Bubble.Type.STONE, new BubbleLevelConfig(pack.loadLevel(0, 2)).typeAt(0, 0));

        // Each load closes the pack file again: a hundred loads leave no file open.
        int open = openFiles();
        for (int i = 0; i < 100; i++)
            pack.loadLevel(0, 0);
        // Slack of 50 for descriptors opened elsewhere meanwhile; a leak of one per load would add
        // 100.
        assertTrue(openFiles() < open + 50);

        // Past the last level the set repeats, shifted by 50: level 5 of four is the third.
        assertEquals(2, LevelWrap.wrapIndex(0, 5));

        // A run of tiles past the level's size is a broken pack.
        byte[] broken = {0, 1, 2, 5, 1};
        assertThrows(IOException.class, () -> LevelData.read(new DataInputStream(new ByteArrayInputStream(broken))));
    }

    @Test
    public void reachedLevelIsSavedPerGameOnlyWhenHigherAndReadBack() {
        LevelStore store = BubbleGame.instance.levelStore;
        String puzzle = GameName.PUZZLE.getFullName(), arcade = GameName.ARCADE.getFullName();
        win(new HighScoreListener(store, puzzle), 3);
        // A lower win, 2 after 3, leaves puzzle at 3; arcade is kept apart.
        win(new HighScoreListener(store, puzzle), 2);
        win(new HighScoreListener(store, arcade), 5);
        // Puzzle's level is stored as LastLevel, arcade's as ARCADE_LEVEL.
        assertEquals(3, AppPrefs.prefs().getInteger("LastLevel", 0));
        assertEquals(3, store.getLevelNumber(puzzle));
        assertEquals(5, AppPrefs.prefs().getInteger("ARCADE_LEVEL", 0));
        // A new LevelStore reads the same value back from the preferences.
        assertEquals(5, new LevelStore().getLevelNumber(arcade));

        // The old app's entries are the base a saved level can only raise.
        String deluxe = GameName.DELUXE.getFullName();
        // The old app's entry is JSON with a level field.
        activity.getSharedPreferences("com.galtara.classicbubbles.GAME_ENTRIES", 0).edit()
                .putString(deluxe, "{\"level\":7}").commit();
        assertEquals(7, store.getLevelNumber(deluxe));
        LevelStore.LevelData higher = new LevelStore.LevelData();
        higher.level = 9;
        LevelStore.saveLevel(deluxe, higher);
        assertEquals(9, store.getLevelNumber(deluxe));
        // The deluxe game's level is also written to DeluxeLastLevel.
        assertEquals(9, AppPrefs.prefs().getInteger("DeluxeLastLevel", 0));
    }

    private static int openFiles() {
        return new java.io.File("/proc/self/fd").list().length;
    }

    private static void win(HighScoreListener listener, int level) {
        listener.onEvent(won(level));
    }
}

package com.galtara.bubbles.modes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.LevelIndex;
import com.galtara.bubbles.games.PiggyFloatingCamGame;
import com.galtara.piggyengine.BubbleField;
import com.galtara.piggyengine.Shot;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

/** Job 8: the floating-camera mode, switched on by its flag (read as the assets load), played through taps. */
public class FloatingCamTest extends FloatingCamTestBase {

    private PiggyFloatingCamGame game;

    private Shot cannon() {
        return (Shot) field(game, "cannon");
    }

    private BubbleField grid() {
        return (BubbleField) field(game, "grid");
    }

    private int shotsLeft() {
        return (Integer) field(game, "shotsLeft");
    }

    private int score() {
        return (Integer) field(game, "score");
    }

    private Object state() {
        return field(game, "state3");
    }

    /** Shoots toward the point the x given, 300 above the cannon, and lets the shot land. */
    private void shoot(float x) {
        int shots = shotsLeft();
        tap(game, x, cannon().startY - 300);
        assertEquals(shots - 1, shotsLeft());
        run(2);
        assertEquals(null, field(game, "shotBubble"));
    }

    @Test
    public void shotFromTheMenusLevelLandsThenBackReturnsToThePicker() {
        game = (PiggyFloatingCamGame) openLevel();
        assertEquals(PiggyFloatingCamGame.State.ONGOING, state());
        // A tap on the next bubble swaps it with the loaded one.
        Object loaded = cannon().hitBubble, next = cannon().attachedBubble;
        tap(game, cannon().startX + 70, cannon().startY + 70);
        assertEquals(next, cannon().hitBubble);
        assertEquals(loaded, cannon().attachedBubble);
        assertEquals(1, ((com.badlogic.gdx.b.b) Assets.assetManager.a("sounds/swap.mp3")).plays);
        int bubbles = grid().count;
        shoot(cannon().startX);
        assertTrue(grid().count != bubbles);
        back();
        runUntil(PiggyFloatingCamMode.class, 2);
    }

    /** A level pack in the game's format: three one-row levels of ten cells, tiles run-length coded. */
    private static byte[] levels() throws IOException {
        String[] labels = {"RED", "GREEN", "BLUE", "MAGIC"};
        // A pair to pop; a magic bubble that takes every bubble of the shot's colour; two lone bubbles.
        byte[][] tiles = {{4, 0, 2, 1, 4, 0}, {1, 1, 4, 0, 1, 4, 3, 0, 1, 1}, {1, 3, 8, 0, 1, 2}};
        // The loaded and the next bubble (label numbers), and the shots.
        double[][] params = {{1, 1, 3}, {1, 1, 3}, {2, 2, 2}};
        ByteArrayOutputStream index = new ByteArrayOutputStream(), records = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(index), level = new DataOutputStream(records);
        out.writeInt(labels.length);
        for (String label : labels)
            out.writeUTF(label);
        out.writeInt(1);
        out.writeInt(tiles.length);
        int start = out.size() + 4 * tiles.length;
        for (int i = 0; i < tiles.length; i++) {
            out.writeInt(start + level.size());
            level.writeByte(params[i].length);
            for (double param : params[i])
                level.writeDouble(param);
            level.writeByte(1);
            level.writeByte(10);
            level.write(tiles[i]);
        }
        records.writeTo(out);
        return index.toByteArray();
    }

    @Test
    public void specialBubblesWinThenOutOfShotsLosesAndMovesContinue() throws IOException {
        com.badlogic.gdx.c.a pack = com.badlogic.gdx.e.e.c("test_floating_cam.wad");
        pack.a(levels(), false);
        Assets.floatingCamWad = new LevelIndex(pack);
        game = (PiggyFloatingCamGame) openLevel();

        shoot(264);
        assertEquals(PiggyFloatingCamGame.State.WON, state());
        assertEquals(2 * 500 + 100, score());
        assertEquals(1, BubbleGame.instance.screenManager.getLevelNumber(GameName.FLOATING_CAM.getFullName()));
        run(1);
        tap(find("misc/next-level-btn"));

        assertEquals(3, grid().count);
        shoot(264);
        run(2);
        assertEquals(0, grid().count);
        assertEquals(PiggyFloatingCamGame.State.WON, state());
        run(1);
        tap(find("misc/next-level-btn"));

        shoot(240);
        shoot(240);
        assertEquals(PiggyFloatingCamGame.State.LOST, state());
        tap(find("misc/replay-level-btn"));
        assertEquals(2, shotsLeft());
        assertEquals(2, grid().count);

        game.setMessage("MOVES");
        assertEquals(2 + GameConfig.shotsPerRound, shotsLeft());
        assertEquals(PiggyFloatingCamGame.State.ONGOING, state());
        back();
        runUntil(PiggyFloatingCamMode.class, 2);
        find("levels/level-complete-btn");
    }
}

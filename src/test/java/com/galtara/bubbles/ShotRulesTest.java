/*
 * Runs the shot rules off the game screen: an 11-column, 20-row hex grid with 480/11 px cells, a
 * ShotResolver posting to an EventBus, and the pop effect, sound player and fall controller as
 * listeners. Each test fills cells with put, then shoot steps the resolver at 60 frames a second
 * until no bubble is flying, and the grid, the popped and dropped lists and the recorded event
 * types are checked.
 */
package com.galtara.bubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Bubble.BubbleState;
import com.galtara.bubbles.events.BatchDeathStartEvent;
import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.bubbles.games.PuzzleMode;
import com.galtara.bubbles.listeners.BubbleDeathEffect;
import com.galtara.bubbles.listeners.BubbleFallController;
import com.galtara.bubbles.listeners.BubblesSoundPlayer;
import com.galtara.bubbles.listeners.ShotResolver;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * A shot flies on the Puzzle field, lands in a hex cell, pops three or more and drops what hung on
 * them; the popped bubbles go one by one to the pop effect and sound listeners.
 */
public class ShotRulesTest extends GameTestBase {

    /**
     * Cells 480/11 wide make the eleven columns span 480 px, the width the shots' x values are
     * measured in.
     */
    final HexGrid<BubbleState> grid = new HexGrid<>(11, 20, 480f / 11, 1, 0.95f);
    /**
     * popped is shared with the fall controller, which empties it over the following frames;
     * dropped receives the bubbles cut loose from the top.
     */
    final Array<BubbleState> popped = new Array<>(), dropped = new Array<>();
    final List<EventFactory> events = new ArrayList<>();
    final EventBus<EventFactory> bus = new EventBus<>(PuzzleMode.class);
    final ShotResolver resolver = new ShotResolver(bus);
    BubbleFallController fall;

    @Before
    public void wireTheListeners() {
        // Records every event the bus delivers, in the order posted, for types and the batch
        // check.
        bus.add(events::add);
        bus.add(new BubbleDeathEffect());
        bus.add(new BubblesSoundPlayer());
        fall = new BubbleFallController(bus, grid, popped, 0);
        bus.start();
    }

    /** Fires a bubble from the cannon's line at y 600 with the velocity, and runs frames until it lands. */
    BubbleState shoot(Bubble.Type type, float x, float vx, float vy) {
        BubbleState shot = Bubble.createBubble(type, x, 600, vx, vy);
        resolver.addBubble(shot);
        FloodFill<BubbleState> fill = new FloodFill<>(grid.columns, grid.rows);
        // At most 120 frames, two seconds, with the loop ending as soon as the resolver holds no
        // flying bubble; one FloodFill sized to the grid serves every frame of the shot.
        for (int frame = 0; frame < 120 && resolver.bubbles.size > 0; frame++)
            resolver.resolveShot(popped, dropped, grid, fill, 1200, 0.08f, 1 / 60f);
        return shot;
    }

    /** The pop sounds played, once the sound player's pool has played them (within two seconds). */
    private static int popSoundsPlayed() {
        int pops = 0;
        // Polls for up to two seconds, yielding between passes, because the pool plays sounds off
        // the test thread; the total is rebuilt from zero each pass and stops early at three.
        for (long end = System.currentTimeMillis() + 2000; pops < 3 && System.currentTimeMillis() < end; Thread.yield()) {
            pops = 0;
            for (String name : SoundPlayer.popSounds)
                pops += sound(name).plays;
        }
        return pops;
    }

    void put(Bubble.Type type, int column, int row) {
        grid.setCell(column, row, Bubble.createGridBubble(grid, type, column, row));
    }

    /** The types of the events posted, a run of bounces (one for each step outside the walls) counted once. */
    List<Object> types() {
        List<Object> types = new ArrayList<>();
        for (EventFactory event : events)
            if (event.getType() != BubblesEventType.SHOT_BOUNCE || !types.contains(event.getType()))
                types.add(event.getType());
        return types;
    }

    @Test
    public void shotLandsInTheFreeCellWhereItMeetsBubblesOrTheTop() {
        put(Bubble.Type.BLUE, 4, 0);
        put(Bubble.Type.GREEN, 5, 0);
        // Straight up from column 4's centre in row 1, the red shot rises under the row-0 blue and
        // green and parks in the free cell (4, 1).
        BubbleState shot = shoot(Bubble.Type.RED, grid.columnCenterX(4, 1), 0, -1200);
        assertSame(shot, grid.getCell(4, 1));
        assertEquals(4, shot.cell.column);
        assertEquals(1, shot.cell.row);

        // 1200/√2 ≈ 848.5 on each axis keeps the speed at 1200 while aiming 45° up and to the
        // left.
        float diagonal = (float) (1200 / Math.sqrt(2));
        BubbleState banked = shoot(Bubble.Type.RED, 240, -diagonal, -diagonal);
        // From x 240 it travels about 240 px left to the wall, then about 360 px back right while
        // climbing, ending near x 360, which at about 43.6 px a column is column 8 on the top row.
        assertSame(banked, grid.getCell(8, 0));
        assertEquals(List.of(BubblesEventType.SHOOT, BubblesEventType.SHOT_PARK, BubblesEventType.SHOOT,
                BubblesEventType.SHOT_BOUNCE, BubblesEventType.SHOT_PARK), types());
        // Neither shot joined enough of its colour, so nothing popped or dropped.
        assertEquals(0, popped.size + dropped.size);
    }

    @Test
    public void threeOfAColourPopAndWhatHungOnThemDrops() {
        put(Bubble.Type.RED, 0, 0);
        put(Bubble.Type.RED, 1, 0);
        put(Bubble.Type.BLUE, 3, 0);
        put(Bubble.Type.GREEN, 1, 1);
        BubbleState green = grid.getCell(1, 1);
        // The red shot lands at (0, 1) beside the two reds, making three; green at (1, 1) then
        // hangs only from popped reds and drops, while blue at (3, 0) stays on the top row.
        BubbleState shot = shoot(Bubble.Type.RED, grid.columnCenterX(0, 1), 0, -1200);

        assertEquals(3, popped.size);
        assertTrue(popped.contains(shot, true));
        assertEquals(1, dropped.size);
        assertSame(green, dropped.get(0));
        assertNull(grid.getCell(0, 0));
        assertNull(grid.getCell(1, 1));
        // Event 0 is the shot's SHOOT, so the batch start is second: count 3 popped, detachedCount
        // 1 dropped.
        BatchDeathStartEvent batch = (BatchDeathStartEvent) events.get(1);
        assertEquals(3, batch.count);
        assertEquals(1, batch.detachedCount);

        // One second of fall frames lets the fall controller hand each popped bubble on, emptying
        // popped and giving one pop sound each.
        for (int frame = 0; frame < 60; frame++)
            fall.update(1 / 60f);
        assertEquals(0, popped.size);
        assertEquals(3, popSoundsPlayed());

        shoot(Bubble.Type.BLUE, grid.columnCenterX(3, 1), 0, -1200);
        // Blue joins only the one blue at (3, 0), too few to pop, so it parks and the grid holds
        // two bubbles.
        assertEquals(2, BubbleGridUtils.countBubbles(grid));
        assertEquals(BubblesEventType.SHOT_PARK, events.get(events.size() - 1).getType());
    }
}

/*
 * Runs the classic shooter: the constructor picks a GameSetup (from stored preferences when none
 * is given), builds the hex grid, flood fill and bubble controllers, then calls start, which
 * either deals a random grid or rebuilds one from the static savedState. Each act frame moves
 * INSTR to ONGOING on a touch; in ONGOING, resolveState handles aiming, firing, shot resolution,
 * the shot budget, the ceiling-drop countdown and bubble motion, and returns WON or LOST when the
 * round ends. On the frame that leaves ONGOING, act posts stats and analytics and clears
 * savedState. draw renders the grid, moving bubbles, the aim trail or crosshair, the queued
 * bubbles and the instruction hand. savedState and paused are static, so they outlive any one
 * instance.
 */
package com.galtara.bubbles.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.BubbleGridUtils;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.BubbleWave;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.Highlight;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.events.BubbleCountEvent;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.bubbles.listeners.BubbleFallController;
import com.galtara.bubbles.listeners.BubbleMover;
import com.galtara.bubbles.listeners.Countdown;
import com.galtara.bubbles.listeners.ShotResolver;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.math.Vectors.Position;
import com.galtara.services.Analytics;
import com.galtara.services.BreadcrumbLog;
import com.galtara.util.MathUtil;
import com.galtara.util.RegionDrawer;
import com.galtara.util.events.BackEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.GameEvent;

import java.util.HashMap;
import java.util.Map;

// Classic mode: shoot bubbles into the grid and pop matching groups
public class ClassicGameMode extends GameMode {

    private static boolean paused = false;

    // Saved game state used to resume a game
    public static final class SavedState {

        /**
         * Holds only the Group of each cell; start turns each non-null cell back into a live
         * BubbleState, and the constructor takes its column count from this grid.
         */
        public HexGrid<Bubble.Group> grid;
        public Bubble.Group currentBubble;
        public Bubble.Group nextBubble;
        /**
         * Restored as shotsLeft, but sequenceIndex is not saved and start resets it to 0, so after
         * a resume the next budget refill reads shotSchedule[1].
         */
        public int shotsLeft;
        public GameSetup setup;
        /**
         * Copied straight into playState by start, so a resumed game can skip the INSTR screen.
         */
        public State state;

        public SavedState() {}
    }

    private TextureRegion handImage =
            Assets.atlas.findRegion("misc/hand");

    /**
     * Becomes fallTimer.remaining when the shot budget runs out, so it sets how many whole
     * countdown steps, and therefore row shifts, the next ceiling drop lasts.
     */
    private int dropSize = 1;

    TextureRegion crosshairImage =
            Assets.atlas.findRegion("misc/crosshair");
    private BubbleGridUtils matchFinder;
    public HexGrid<Bubble.BubbleState> grid;
    /**
     * Sized from the grid's columns and rows at construction; it is used by the shot resolver and
     * by dropDetached.
     */
    private FloodFill<Bubble.BubbleState> floodFill;
    /**
     * Shared with launcher, drawn every frame and shuffled by onLost.
     */
    private Array<Bubble.BubbleState> reserveBubbles;
    /**
     * Shared with ceilingDropper, the shot resolver and dropDetached; its bubbles are drawn but
     * are not part of the grid.
     */
    private Array<Bubble.BubbleState> droppingBubbles;
    private ShotResolver shooter;
    private BubbleFallController launcher;
    private BubbleMover ceilingDropper;

    public GameSetup setup;
    public GameMode.State playState;
    public Bubble.Group currentBubble;
    private BubbleTrail aimLine;
    public Bubble.Group nextBubble;
    public int shotsLeft;
    /**
     * The ceiling-drop countdown: remaining falls at classicDropSpeed per second, previous and
     * count are rewritten each frame, and isActive blocks firing and switches bubbles from
     * steering to snapping.
     */
    private Countdown fallTimer;
    /**
     * Seconds since start; it only drives the sweep of the instruction hand and crosshair.
     */
    private float elapsed;
    private int sequenceIndex;
    private int currentShots;
    private int[] shotSchedule;
    /**
     * Reference axis that clampVectorAngle keeps the aim within maxAimAngle of.
     */
    private Vector2 aimDirection = new Vector2(0, -1);
    /**
     * Reused buffer: aimVectorTo writes into it in place, so any reference kept from an earlier
     * call changes too.
     */
    private Vector2 aimVector;
    /**
     * Seconds the input has been held; it is reset to 0 on any frame the input is up.
     */
    private float holdTime;
    private AimState aimState;
    /**
     * Static, so it survives instance changes; start reads it unless fresh is true, and a win or a
     * loss sets it to null.
     */
    public static SavedState savedState = null;

    @Override
    public final void dismiss() {
        // While set, act returns at once, so input, state and the controllers all freeze; draw is
        // not affected.
        dismissed = true;
    }

    @Override
    public final void refresh() {
        dismissed = false;
    }

    public ClassicGameMode(EventBus<EventFactory>
            eventBus, GameSetup setup, boolean fresh) {
        super(eventBus);

        // When resuming, this generated setup is still passed to start, but start then replaces
        // this.setup with savedState.setup.
        if (setup == null) {

            ClassicParamTable.Difficulty diff =
                    AppPrefs.getDifficulty();
            ClassicParamTable.Size size =
                    AppPrefs.getBubbleSize();
            ClassicParamTable.DeviceSize device =
                    ClassicParamTable.DeviceSize.NORMAL;

            setup = ClassicParamTable.paramsFor(diff, size, device);
        }
        // Resuming uses the saved grid's width so that the copy loop in start lines up cell for
        // cell.
        int columns = fresh || savedState == null
                ? setup.columns
                : savedState.grid.columns;


        matchFinder = new BubbleGridUtils();
        // The grid has 60 rows, and the cell width leaves half a cell spare; for example, a layout
        // 425 wide with 8 columns gives 425 / 8.5 = 50.
        grid =
                new HexGrid<Bubble.BubbleState>(
                        false, columns, 60,
                        GameLayout.width / (columns + 0.5f));
        floodFill =
                new FloodFill<Bubble.BubbleState>
                        (grid.columns, grid.rows);
        reserveBubbles = new Array<Bubble.BubbleState>();
        droppingBubbles = new Array<Bubble.BubbleState>();
        shooter = new ShotResolver(events);
        launcher = new BubbleFallController(events,
                grid, reserveBubbles, GameConfig.bubbleDropRate);
        ceilingDropper = new BubbleMover(events,
                droppingBubbles, GameConfig.bubbleFallSpeed);

        // With the crosshair option on, aimLine stays null, and every later aimLine null check
        // picks crosshair behaviour: an offset aim point, a crosshair sprite and no trail.
        if (!AppPrefs.isClassicCrosshairOn()) {

            aimLine = new BubbleWave(
                    GameConfig.classicTrailSpacing, GameConfig.trailLength);
        }
        aimVector = new Vector2();

        start(setup, fresh);

        Highlight.minScale = grid.getScaledCellSize();
        Highlight.maxScale =
                Highlight.minScale *
                        1f;
    }

    /**
     * Resets per-round state, then either deals a new grid or rebuilds the saved one, and finally
     * posts a BubbleCountEvent; fresh = true drops any saved game first, so restart always deals a
     * new grid.
     */
    public final void start(GameSetup setup, boolean fresh) {
        BreadcrumbLog.log("Classic Start: " +
                setup + ", " + fresh);
        if (fresh) {
            savedState = null;
        }
        // Shot, falling and dropping bubbles are cleared and the counters reset before either
        // branch, so no bubble from an earlier round carries over.
        shooter.reset();
        droppingBubbles.clear();
        reserveBubbles.clear();
        launcher.dropTimer = 0;
        fallTimer = new Countdown();
        currentShots = 0;
        sequenceIndex = 0;
        System.out.println("SAVED STATE = " +
                savedState);
        if (fresh || savedState == null) {

            grid.clearCells();
            Analytics.logEvent("Classic Begin",
                    AppPrefs.getDifficulty().toString(),
                    AppPrefs.getBubbleSize().toString(),
                    Long.valueOf(0L));
            // The grid is filled before findGroups runs, so both queued colors are drawn only from
            // groups actually dealt.
            BubbleGridUtils.fillRandomly(grid,
                    setup.rows, setup.colors
            );
            Array<Bubble.Group> colorMatches =
                    matchFinder.findGroups(grid);
            // this.setup is assigned only here for a fresh game; the resume branch takes it from
            // savedState.
            this.setup = setup;
            currentBubble =
                    BubbleGridUtils.randomGroup(
                            colorMatches);
            nextBubble =
                    BubbleGridUtils.randomGroup(
                            colorMatches);
            shotSchedule = setup.shotSchedule;
            // Always the first entry of shotSchedule here, since sequenceIndex was just reset to 0;
            // shotSchedule must hold at least one element.
            shotsLeft = nextShot();
            Array<Bubble.Group> groups =
                    matchFinder.findGroupsNear(grid,
                            currentBubble, nextBubble);
            // The drop size is 7 minus the number of groups near the queued bubbles; with 3
            // groups it is 4, and with more than 7 it goes negative.
            dropSize = 6 -
                    groups.size + 1;
            // A fresh game waits on the instruction screen until the first touch.
            playState = State.INSTR;
        } else {
            // Restore grid as in saved game
            for (int row = 0; row < grid.rows; row++) {
                for (int col = 0; col <
                        grid.columns; col++) {
                    Bubble.Group group = savedState.grid.getCell(col, row);
                    Bubble.BubbleState bubbleState =
                            group != null
                                    ? Bubble.createGridBubble(grid,
                                    Bubble.toType(group), col, row) : null;
                    grid.setCell(col, row,
                            bubbleState);
                }
            }
            this.setup = savedState.setup;
            currentBubble =
                    savedState.currentBubble;
            nextBubble =
                    savedState.nextBubble;
            shotSchedule =
                    savedState.setup.shotSchedule;
            shotsLeft = savedState.shotsLeft;
            Array<Bubble.Group> groups =
                    matchFinder.findGroupsNear(grid,
                            currentBubble, nextBubble);
            dropSize = 6 -
                    groups.size + 1;
            // playState is taken from the save, unlike the fresh branch, which always uses INSTR.
            playState = savedState.state;
        }
        // Aim tracking restarts from rest in both branches, so a hold from the previous round
        // cannot fire a shot.
        aimState = AimState.NONE;
        holdTime = 0;
        elapsed = 0;
        GameEvent first =
                EventFactory.obtain(BubbleCountEvent.class);
        events.post(first);
        Highlight.minScale = grid.getScaledCellSize();
        Highlight.maxScale =
                Highlight.minScale *
                        1f;
    }

    @Override
    public final float getCameraY() {
        return 0;
    }

    /**
     * shotSchedule[sequenceIndex] also sets the shot budget for the next round; a value of 0
     * makes the shotsLeft == 0 check below fire only after it goes negative.
     */
    private int nextShot() {
        // Stores the value in currentShots as well; sequenceIndex must be a valid index into
        // shotSchedule.
        currentShots = shotSchedule[sequenceIndex];
        return currentShots;
    }

    /**
     * X position of the cannon; shots and aim vectors all start here, at height
     * GameConfig.classicCannonY.
     */
    private float gridCenterX() {
        return grid.getWidthPx() / 2f;
    }

    private Vector2 aimVectorTo(float x, float y) {
        // Vector2.nor leaves a zero-length vector unchanged, so aiming exactly at the cannon gives
        // a zero vector.
        return aimVector.set(x - gridCenterX(),
                y - GameConfig.classicCannonY).nor();
    }

    /**
     * True when the angle from straight up, measured from the launcher, is under
     * GameConfig.maxAimAngle.
     */
    private boolean isAimInside(float x, float y) {
        float aimAngle =
                MathUtil.angleFromUp(
                        x - gridCenterX(), y - GameConfig.classicCannonY);
        return Math.abs(aimAngle) < GameConfig.maxAimAngle;
    }

    /**
     * One ONGOING frame in a fixed order: aim, fire, resolve the shot, update the budget and check
     * win or loss, run the ceiling countdown, then move grid bubbles. It returns ONGOING unless
     * that frame produces WON or LOST.
     */
    private State resolveState(float deltaSec) {

        State newState = State.ONGOING;
        // For example, three held frames of 0.016 s give 0.048; a single frame up resets it to 0.
        holdTime =
                input.down ? holdTime + deltaSec : 0;
        // aimStateFor is fed the raw touch position, while the firing test below uses aimX and
        // aimY, which in crosshair mode include crosshairOffsetY.
        aimState =
                BubbleGridUtils.aimStateFor(aimState,
                        holdTime, GameConfig.classicAimDelay,
                        isAimInside(input.position.x, input.position.y));

        // A tap inside the aim zone shoots the current bubble
        if (isAimInside(aimX(), aimY()) && input.isJustReleased())
        {
            // Firing needs no ceiling drop running and no bubble still in flight, so only one shot
            // is ever airborne.
            if (!fallTimer.isActive() &&
                    shooter.bubbles.size == 0) {
                // scl scales aimVector in place, so vel is that same object until aimVectorTo
                // overwrites it a few lines below.
                Vector2 vel =
                        aimVectorTo(aimX(), aimY())
                                .scl(GameConfig.classicShotSpeed);
                Bubble.BubbleState bubble =
                        Bubble.createBubble(
                                Bubble.toType(
                                        currentBubble),
                                gridCenterX(), GameConfig.classicCannonY,
                                vel.x, vel.y);
                // Shoot it and advance the queue
                shooter.addBubble(bubble);
                // The new next bubble is picked from groups near the new current bubble only (null
                // as the second argument).
                currentBubble = nextBubble;
                Array<Bubble.Group> nextMatches =
                        matchFinder.findGroupsNear(grid,
                                currentBubble,
                                null);
                nextBubble =
                        BubbleGridUtils.randomGroup(
                                nextMatches);
            }
        }
        // Recomputed and clamped every frame, so the trail stays within maxAimAngle even while the
        // touch is outside the aim zone.
        aimVector =
                aimVectorTo(aimX(), aimY());
        aimVector =
                MathUtil.clampVectorAngle(
                        aimVector, aimDirection, GameConfig.maxAimAngle);
        if (aimLine != null) {
            // The trail goes from the cannon to the cannon plus a unit vector, so only its
            // direction is given, not a target point.
            aimLine.placeAlongLine(grid, gridCenterX(),
                    GameConfig.classicCannonY, gridCenterX() + aimVector.x, GameConfig.classicCannonY + aimVector.y);
        }
        matchFinder.findGroupsNear(grid,
                currentBubble, nextBubble);
        // The resolver gets the grid, floodFill and both bubble lists, and sets the bubblesCleared
        // and removedCount flags read just below.
        shooter.resolveShot(launcher.bubbles,
                droppingBubbles, grid, floodFill,
                GameConfig.classicShotSpeed, GameConfig.classicHitRadiusScale, deltaSec);
        if (shooter.bubblesCleared) {
            // Make sure the next bubble still matches a group on the grid
            Array<Bubble.Group> groups =
                    matchFinder.findGroupsNear(grid,
                            currentBubble, null);
            int groupCount = groups.size;
            // An empty group list keeps the old next bubble instead of picking from nothing.
            if (groups.size > 0 &&
                    !groups.contains(nextBubble, false)) {
                nextBubble =
                        BubbleGridUtils.randomGroup(
                                groups);
            }
            // Only shots that removed nothing cost budget; for example, a budget of 5 after three
            // such shots and any number of popping shots is 2.
            if (shooter.removedCount == 0) {
                shotsLeft--;
            }
            if (shotsLeft == 0) {
                // Uses the group count near the current bubble alone, so two groups give 6 - 2 + 1
                // = 5.
                dropSize = 6 -
                        groupCount + 1;
                // Starting the timer at the drop size means that many rows are shifted down while
                // it runs out.
                fallTimer.remaining = dropSize;
                SoundPlayer.play("sounds/down.wav");
                // Cycles sequenceIndex through 0, 1, 2, so shotSchedule needs at least three
                // entries.
                if (sequenceIndex < 2) {
                    sequenceIndex++;
                } else {
                    sequenceIndex = 0;
                }
                shotsLeft = nextShot();
            }
            // Emptiness is tested before overflow, so a cleared grid wins on that frame.
            if (BubbleGridUtils.countBubbles(grid) == 0) {

                newState = State.WON;

            } else {

                if (BubbleGridUtils.isOverflowing(grid, GameConfig.classicWarningLineY)) {
                    newState = State.LOST;
                }
            }
        }
        // Advance the ceiling drop countdown, shifting the grid down a row each whole step
        fallTimer.previous = fallTimer.remaining;
        fallTimer.count = 0;
        if (fallTimer.remaining > 0) {
            fallTimer.remaining -= GameConfig.classicDropSpeed * deltaSec;
            // A row shifts each time the countdown crosses a whole number: from 4.0 with 0.3 per
            // frame, the shifts come at 3.1 to 2.8, then 2, 1 and 0, four in total. A frame that
            // jumps past two integers still shifts only one row.
            if (Math.ceil(fallTimer.previous) != Math.ceil(fallTimer.remaining)) {
                grid.shiftRows(1);
                for (int row = 0; row < grid.rows; row++) {
                    for (int col = 0; col <
                            grid.columns; col++) {
                        Bubble.BubbleState bubble = grid.getCell(col, row);
                        if (bubble != null) {
                            // Adds a kick that varies with the row, so rows bounce unevenly after
                            // the shift; cell.row is advanced to follow the shifted storage.
                            bubble.velocity.y = (float) (bubble.velocity.y + Math.sin(row * 0.2f) * 500.0);
                            bubble.cell.row++;
                        }
                    }
                }
                // The launcher's bubbles hold grid cells too, so their rows are moved along with
                // the shifted storage.
                for (Bubble.BubbleState bubble : launcher.bubbles) {
                    bubble.cell.row++;
                }
                // The new row uses only colors still present on the shifted grid; an empty grid
                // gets no new row.
                Array<Bubble.Group> groups = matchFinder.findGroups(grid);
                if (groups.size > 0) {
                    BubbleGridUtils.fillRandomly(grid, 1, groups.toArray());
                }
            }
            // Runs once, on the frame the countdown reaches zero, and records how many detached
            // bubbles were dropped.
            if (fallTimer.previous > 0 && fallTimer.remaining <= 0) {
                fallTimer.count = BubbleGridUtils.dropDetached(droppingBubbles, floodFill, grid);
            }
        }

        // Checked again outside the countdown block: overflow after the last shift ends the game,
        // and any drop changes the grid, so dropSize is recomputed.
        if (fallTimer.previous > 0 && fallTimer.remaining <= 0) {
            if (BubbleGridUtils.isOverflowing(grid, GameConfig.classicWarningLineY)) {
                newState = State.LOST;
            }
            if (fallTimer.count > 0) {
                Array<Bubble.Group> groups =
                        matchFinder.findGroupsNear(grid,
                                currentBubble, nextBubble);
                dropSize = 6 -
                        groups.size + 1;
            }
        }
        // Move the bubbles toward their cells
        for (int row = 0; row < grid.rows; row++) {
            for (int col = 0; col <
                    grid.columns; col++) {
                Bubble.BubbleState bubble = grid.getCell(col, row);
                if (bubble != null) {

                    // While the countdown runs, bubbles are placed by its fraction; otherwise they
                    // spring toward their cells with the configured strength and damping.
                    if (!fallTimer.isActive()) {
                        Bubble.steerTowardCell(bubble,
                                grid, GameConfig.steerStrength, GameConfig.steerDamping, deltaSec);
                    } else {
                        Bubble.snapToCell(bubble,
                                grid, fallTimer.getFraction());
                    }
                }
            }
        }
        for (Bubble.BubbleState bubble : launcher.bubbles) {
            if (!fallTimer.isActive()) {
                Bubble.steerTowardCell(bubble,
                        grid, GameConfig.steerStrength, GameConfig.steerDamping, deltaSec);
            } else {
                Bubble.snapToCell(bubble,
                        grid, fallTimer.getFraction());
            }
        }
        // Skipped during a ceiling drop, while cells are still moving.
        if (!fallTimer.isActive()) {
            matchFinder.updateBubbles(grid);
        }
        return newState;
    }

    /**
     * Clears the saved game, moves every grid bubble into the launcher's list (leaving the grid
     * empty), shuffles the reserve, and posts shooter counters as a BubbleStatsEvent. The stats
     * are read before shooter.reset, which would otherwise zero them.
     */
    private void onLost() {
        savedState = null;
        BreadcrumbLog.log("Classic Lost");
        Analytics.logEvent("Classic Lost",
                AppPrefs.getDifficulty().toString(),
                AppPrefs.getBubbleSize().toString(),
                Long.valueOf(0L));
        for (int row = 0; row < grid.rows; row++) {
            for (int col = 0; col <
                    grid.columns; col++) {
                Bubble.BubbleState bubble = grid.getCell(col, row);
                if (bubble != null) {

                    grid.setCell(col, row, null);
                    launcher.bubbles.add(bubble);
                }
            }
        }
        // Shuffle the reserve bubbles
        for (int i = 0; i <
                reserveBubbles.size / 2; i++) {
            int randomIdx =
                    MathUtil.randomIntUpTo(
                            reserveBubbles.size - 1);
            Bubble.BubbleState tmp =
                    reserveBubbles.get(i);
            reserveBubbles.set(i,
                    reserveBubbles.get(randomIdx));
            reserveBubbles.set(randomIdx, tmp);
        }
        BubbleStatsEvent stats =
                EventFactory.obtain(BubbleStatsEvent.class);
        stats.idleShots = shooter.idleShots;
        stats.pops =
                shooter.poppedGroups;
        stats.falls = shooter.orphanGroups;
        stats.roofMoves = 0;
        stats.shots = shooter.shotCount;
        events.post(stats);
        shooter.reset();
    }

    @Override
    public final void abandon() {
        BreadcrumbLog.log("Classic Back");
        BackEvent back =
                EventFactory.obtain(BackEvent.class);
        back.exitCode = 1;
        // Leaves savedState untouched, unlike a win or a loss.
        events.post(back);
    }

    @Override
    public final void restart() {
        // Keeps the current setup but discards any saved game.
        start(setup, true);
    }

    @Override
    public final GameName getGameName() {
        return GameName.CLASSIC;
    }

    private float aimX() {
        return
                input.position.x;
    }

    /**
     * In crosshair mode the target is shifted by crosshairOffsetY so it is not hidden under the
     * finger.
     */
    private float aimY() {
        return
                aimLine == null
                        ? input.position.y + GameConfig.crosshairOffsetY
                        : input.position.y;
    }

    private float instructionAimX() {
        // Offsets the center by 100 times MathUtil.sin of the scaled elapsed time; the trail, hand
        // and crosshair in INSTR all follow this point.
        return gridCenterX() +
                MathUtil.sin(elapsed * GameConfig.timeScale) * 100;
    }

    @Override
    public final void act(float deltaSec) {
        // The early return also skips input.update and the controller updates, so everything stays
        // frozen until refresh.
        if (dismissed) {
            return;
        }
        input.update();
        // Compared after the switch so that the end-of-round events fire only on the one frame
        // that leaves ONGOING.
        State previousState = playState;
        switch (playState) {
            case INSTR:
                // Any touch starts the game; the trail meanwhile sweeps with instructionAimX
                // toward a point 100 below the cannon.
                if (input.down) {
                    playState = State.ONGOING;
                } else {
                    playState = State.INSTR;
                }
                if (aimLine != null) {
                    aimLine.placeAlongLine(grid,
                            gridCenterX(), GameConfig.classicCannonY, instructionAimX(), GameConfig.classicCannonY - 100);
                }
                break;
            case ONGOING:
                playState =
                        resolveState(deltaSec);
                break;
            // LOST and WON are terminal: nothing in this switch leaves them.
            case LOST:
                playState = State.LOST;
                break;
            case WON:
                playState = State.WON;
                break;
        }
        if (playState == State.WON &&
                previousState == State.ONGOING) {
            System.out.println("Shot count:" +
                    shooter.shotCount);
            BreadcrumbLog.log("Classic Won");
            BubbleIndexEvent ev =
                    EventFactory.obtain(
                            BubbleIndexEvent.class);
            ev.idleShots = shooter.idleShots;
            ev.pops = shooter.poppedGroups;
            ev.falls =
                    shooter.orphanGroups;
            ev.roofMoves = 0;
            ev.shots = shooter.shotCount;
            events.post(ev);
            Analytics.logEvent("Classic Won",
                    AppPrefs.getDifficulty().toString(),
                    AppPrefs.getBubbleSize().toString(),
                    Long.valueOf(0L));
            Map<String, String> eventArgs =
                    new HashMap<String, String>();
            eventArgs.put("Difficulty",
                    AppPrefs.getDifficulty().toString());
            eventArgs.put("BubSize",
                    AppPrefs.getBubbleSize().toString());
            eventArgs.put("Session",
                    Integer.toString(AppPrefs.getSessionCount()));

            Analytics.getInstance().logEventWithParams("Classic Won", eventArgs);

            // A won game cannot be resumed.
            savedState = null;
        }
        if (playState == State.LOST
                && previousState == State.ONGOING) {
            onLost();
        }
        // These run every non-dismissed frame, even after a win or a loss, so bubbles handed to
        // them keep moving.
        ceilingDropper.update(deltaSec);
        launcher.update(deltaSec);
        elapsed += deltaSec;
    }

    private void drawBubble(com.badlogic.gdx.graphics.g2d.Batch batch, Bubble.BubbleState bubble) {
        Position pos = bubble.position;
        Bubble.Group type = bubble.group;
        // The sprite is picked by Group ordinal, so Assets.bubbleSprites needs an entry for every
        // group that appears.
        RegionDrawer.draw(batch,
                pos.x, pos.y, grid.cellSize,
                Assets.bubbleSprites[type.ordinal()]);
    }

    private void drawBubbles(com.badlogic.gdx.graphics.g2d.Batch batch, Array<Bubble.BubbleState> bubbles) {
        for (Bubble.BubbleState bubble : bubbles) {
            drawBubble(batch, bubble);
        }
    }

    /**
     * Tints the batch by the current bubble color (CYAN uses pink, MAGENTA purple), draws a
     * 93-pixel sprite centered on the point only inside the aim zone, and then always resets the
     * tint to white.
     */
    private void drawCrosshair(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y) {

        if (currentBubble != null) {
            switch (currentBubble) {
                case RED:
                    batch.setColor(GameConfig.colorRed);
                    break;
                case GREEN:
                    batch.setColor(GameConfig.colorGreen);
                    break;
                case BLUE:
                    batch.setColor(GameConfig.colorBlue);
                    break;
                case CYAN:
                    batch.setColor(GameConfig.colorPink);
                    break;
                case MAGENTA:
                    batch.setColor(GameConfig.colorPurple);
                    break;
                case YELLOW:
                    batch.setColor(GameConfig.colorYellow);
                    break;
                default:
                    break;
            }
        }
        if (isAimInside(x, y)) {
            batch.draw(crosshairImage,
                    x - 46.5f, y - 46.5f,
                    93, 93);
        }
        batch.setColor(Color.WHITE);
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float deltaSec) {
        // First draw grid and shooter
        for (int row = 0; row < grid.rows; row++) {
            for (int col = 0; col <
                    grid.columns; col++) {
                Bubble.BubbleState bubble = grid.getCell(col, row);
                if (bubble != null) {

                    drawBubble(batch, bubble);
                }
            }
        }
        drawBubbles(batch, shooter.bubbles);
        drawBubbles(batch, reserveBubbles);
        drawBubbles(batch, droppingBubbles);
        // && binds tighter than ||, so the trail shows in every INSTR frame, and in ONGOING only
        // when a bubble is loaded and aiming has begun.
        if (aimLine != null &&
                (playState == State.INSTR ||
                        playState == State.ONGOING &&
                                currentBubble != null &&
                                aimState != AimState.NONE)) {
            // Full opacity inside the zone or during instructions; 0.4 otherwise.
            float alpha = aimState == AimState.INSIDE ||
                    playState == State.INSTR ? 1f : 0.4f;
            batch.setColor(1, 1, 1, alpha);
            aimLine.draw(batch,
                    15, Assets.bubbleSprites[currentBubble.ordinal()]);
            batch.setColor(1, 1, 1, 1);
        }
        if (playState == State.ONGOING ||
                playState == State.INSTR) {
            // Draw the current and the next bubble
            if (currentBubble != null) {
                RegionDrawer.draw(batch,
                        gridCenterX(), GameConfig.classicCannonY,
                        grid.cellSize,
                        Assets.bubbleSprites[currentBubble.ordinal()]);
            }
            if (nextBubble != null) {
                RegionDrawer.draw(batch,
                        GameConfig.classicNextBubbleX, GameConfig.classicCannonY +
                                GameConfig.classicNextBubbleOffsetY,
                        grid.cellSize *
                                GameConfig.classicNextBubbleScale,
                        Assets.bubbleSprites[nextBubble.ordinal()]);
            }
            // Draw crosshair target
            if (aimLine == null) {
                // The live crosshair is drawn only while the touch is held.
                if (input.down) {
                    drawCrosshair(batch,
                            aimX(), aimY());
                }
            }
        }
        if (playState == State.INSTR) {
            if (aimLine == null ||
                    GameConfig.showAimHelp) {
                batch.draw(handImage,
                        instructionAimX() - GameConfig.classicHandOffsetX, GameConfig.classicHandY);
            }
            if (aimLine == null) {
                // Matches the instruction trail's target, 100 below the cannon, plus the same
                // crosshairOffsetY that aimY adds.
                drawCrosshair(batch, instructionAimX(),
                        GameConfig.classicCannonY - 100 + GameConfig.crosshairOffsetY);
            }
        }
    }
}

/*
 * Runs one classic bubble-shooter round as a state machine. act refreshes touch input, dispatches
 * on playState, and on the single frame a round leaves ONGOING for WON or LOST posts a stats event
 * built from the shot resolver's counters and clears the saved snapshot. While the round is
 * ongoing, updateOngoing fires shots on touch release and lets the shot resolver settle them
 * against the hex grid. It also counts down to row drops and checks for a win or overflow. The
 * drop animation's fill value is shared state: crossing 1 triggers the row shift, and while it
 * animates bubbles are snapped between cells rather than steered.
 */
package com.galtara.bubbles.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.Bubble.BubbleState;
import com.galtara.bubbles.Bubble.Group;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.BubbleGridUtils;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.bubbles.listeners.BubbleFallController;
import com.galtara.bubbles.listeners.BubbleGrid;
import com.galtara.bubbles.listeners.BubbleMover;
import com.galtara.bubbles.listeners.ScoreCounter;
import com.galtara.bubbles.listeners.ShotResolver;
import com.galtara.bubbles.modes.MainMenuScreen;
import com.galtara.bubbles.modes.RateUsScreen;
import com.galtara.math.Vectors.Position;
import com.galtara.util.MathUtil;
import com.galtara.util.RegionDrawer;
import com.galtara.util.TouchState;
import com.galtara.util.events.EventFactory;

public class ClassicGame extends GameMode {

    /**
     * Round phases driven by act: INSTR waits for the first touch and ONGOING runs updateOngoing.
     * act only reassigns WON and LOST to themselves, so they are terminal there. HIDE_ADS falls to
     * the default branch and is left unchanged.
     */
    public enum State {

        INSTR,

        ONGOING,

        WON,

        LOST,

        HIDE_ADS;


    }

    private static boolean started = false;

    /**
     * Static so it outlives this game instance; abandon fills it for an ongoing round and act
     * clears it when a round ends.
     */
    private static Snapshot snapshot = null;

    public static final int shotsPerLevel[] = new int[]{6, 4, 3};

    /**
     * Row-drop animation state; fill runs from 0 to 1, and reaching 1 applies the pending shift of
     * dropRows rows.
     */
    public BubbleGrid dropAnimation;

    /**
     * Rows to drop, computed as 6 minus the number of groups near the shooter plus 1; for example,
     * 4 nearby groups gives 3 rows.
     */
    public int dropSize;

    /**
     * Shots left before the next drop; it is decremented only after shots that removed no bubbles.
     */
    public int dropCountdown;

    public int currentShots;

    /**
     * Index into shotSchedule that cycles 0, 1, 2, 0, so shotSchedule needs at least three
     * entries.
     */
    public int levelIndex;

    public int[] shotSchedule;

    /**
     * Colour loaded in the shooter; when a shot fires it is replaced by nextGroup.
     */
    public Group currentGroup;

    public Group nextGroup;

    TextureRegion aimRegion;

    TextureRegion arrowRegion;

    public Array<BubbleState> spareBubbles;

    public HexGrid<BubbleState> grid;

    public BubbleFallController flyers;

    public Array<BubbleState> fallingBubbles;

    public ScoreCounter scoreBoard;

    public ShotResolver shooter;

    public BubbleGridUtils bubbleGroups;

    private FloodFill<BubbleState> floodFill;

    public AimState aimState;

    public State playState;

    /**
     * Total time spent in act; it drives the sway of the instruction overlay.
     */
    public float elapsed;

    /**
     * How long the touch has been held; reset to 0 in any frame without a touch.
     */
    public float idleTime;

    private BubbleMover effects;

    private TouchState touch;

    /**
     * Reused buffer that computeAimVector returns and draw also overwrites, so callers must not
     * hold it across calls.
     */
    private Vector2 aimVector;

    private Vector2 arrowTarget;

    private TextureRegion instructionRegion;

    /**
     * Creates a new game
     */
    protected ClassicGame() {
        super(null);
    }

    @Override
    public GameName getGameName() {
        return GameName.CLASSIC;
    }

    /**
     * Returns the loaded count so updateOngoing can reload dropCountdown from it in one step.
     */
    public int loadShotsForLevel() {
        currentShots = shotSchedule[levelIndex];
        return currentShots;
    }

    @Override
    public void act(float dt) {
        // Kept so the transition checks below fire only on the frame the state changes, which
        // posts each end-of-round event once.
        State prevState = playState;
        touch.update();
        switch (playState) {
            case INSTR:
                // Any touch starts the round.
                playState = touch.down ? State.ONGOING : State.INSTR;
                break;
            case LOST:
                playState = State.LOST;
                break;
            case ONGOING:
                playState = updateOngoing(dt);
                break;
            case WON:
                playState = State.WON;
                break;
            default:
                break;
        }
        if (playState == State.WON && prevState == State.ONGOING) {
            BubbleIndexEvent bubbleIndexEvent = EventFactory.obtain(BubbleIndexEvent.class);
            bubbleIndexEvent.falls = shooter.orphanGroups;
            bubbleIndexEvent.pops = shooter.poppedGroups;
            bubbleIndexEvent.idleShots = shooter.idleShots;
            events.post(bubbleIndexEvent);
            snapshot = null;
        }

        if (playState == State.LOST && prevState == State.ONGOING) {
            // Moves every remaining grid bubble into the flyer list and empties its cell, so the
            // board clears by animation.
            shooter.reset();
            for (int y = 0; y < grid.rows; y++) {
                for (int x = 0; x < grid.columns; x++) {
                    BubbleState bubble = grid.getCell(x, y);
                    if (bubble != null) {
                        grid.setCell(x, y, null);
                        flyers.bubbles.add(bubble);
                    }
                }
            }


            // Partial shuffle: each of the first half of positions is swapped with a random
            // position; with 8 spares, indices 0 to 3 are each swapped once.
            int numberOfShuffles = spareBubbles.size / 2;
            for (int i = 0; i < numberOfShuffles; i++) {
                int j = MathUtil.randomIntUpTo(spareBubbles.size - 1);
                BubbleState x = spareBubbles.get(i);
                spareBubbles.set(i, spareBubbles.get(j));
                spareBubbles.set(j, x);
            }

            BubbleStatsEvent bubbleStatsEvent = EventFactory.obtain(BubbleStatsEvent.class);
            bubbleStatsEvent.falls = shooter.orphanGroups;
            bubbleStatsEvent.pops = shooter.poppedGroups;
            bubbleStatsEvent.idleShots = shooter.idleShots;
            events.post(bubbleStatsEvent);
            snapshot = null;
        }

        // Effects and flyers advance in every state, so bubbles keep moving after a win or loss.
        effects.update(dt);
        flyers.update(dt);

        elapsed += dt;
    }

    private Vector2 computeAimVector() {

        // Offset of the touch from a reference point at the grid's horizontal centre and 80 px
        // above gridOriginY.
        float dx = touch.position.x - halfGridWidth();
        float dy = touch.position.y - gridOriginY() - 80f;

        aimVector.set(dx, dy);

        return aimVector;
    }

    private boolean isTouchNearShooter() {
        Vector2 aim = computeAimVector();
        // The added and subtracted half-width and origin cancel, so the angle is taken from the
        // aim vector itself and compared in magnitude against GameConfig.maxAimAngle.
        float rad = MathUtil.angleFromUp(halfGridWidth() + aim.x - halfGridWidth(),
                gridOriginY() + aim.y - gridOriginY());

        return Math.abs(rad) < GameConfig.maxAimAngle;
    }

    /**
     * Colour-only copy of an ongoing round: cells hold groups instead of bubble states, alongside
     * the colour queue, drop countdown and score.
     */
    private static final class Snapshot {

        public HexGrid<Group> grid;

        public Group currentGroup;

        public Group nextGroup;

        public int dropCountdown;

        public int score;

    }

    @Override
    public float getCameraY() {
        return 0;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void restart() {

    }

    @Override
    public void abandon() {
        // A won round goes through the rating screen first if the app has not been rated; every
        // other case ends on the main menu.
        if (playState == State.WON && !AppPrefs.isRated()) {
            BubbleGame.instance.setScreen(new RateUsScreen(new MainMenuScreen()));
        } else {

            if (playState == State.ONGOING) {
                // Only ongoing rounds are saved.
                snapshot = new Snapshot();
                // Uses the same layout and dimensions as the live grid, so cell coordinates map
                // one to one.
                snapshot.grid = new HexGrid<Group>(grid.offsetOddRows, grid.columns, grid.rows, grid.cellSize);
                for (int y = 0; y < grid.rows; y++) {
                    for (int x = 0; x < grid.columns; x++) {
                        BubbleState bubbleState = grid.getCell(x, y);
                        snapshot.grid.setCell(x, y, bubbleState != null ? bubbleState.group : null);
                    }
                }

                snapshot.currentGroup = currentGroup;
                snapshot.nextGroup = nextGroup;

                snapshot.dropCountdown = dropCountdown;

                snapshot.score = scoreBoard.score;
            }

            BubbleGame.instance.setScreen(new MainMenuScreen());
        }
    }

    @Override
    public void dismiss() {

    }

    private float getInstructionX() {
        // Sways around the grid centre by up to 100 px as elapsed grows.
        return halfGridWidth() + MathUtil.sin(elapsed * GameConfig.timeScale) * 100f;
    }

    private float halfGridWidth() {
        return grid.getWidthPx() / 2f;
    }

    private float gridOriginY() {
        // Shooter height: 0.9 of a cell above the lose line.
        return GameConfig.newClassicLoseLineY + grid.cellSize * 0.9f;
    }

    @Override
    public void draw(Batch spriteBatch, float dt) {
        // Grid bubbles are drawn first so shot, spare and falling bubbles render over them.
        for (int y = 0; y < grid.rows; y++) {
            for (int x = 0; x < grid.columns; x++) {
                BubbleState bubbleState = grid.getCell(x, y);
                if (bubbleState != null) {
                    drawBubble(spriteBatch, bubbleState);
                }
            }
        }

        drawBubbles(spriteBatch, shooter.bubbles);

        drawBubbles(spriteBatch, spareBubbles);

        drawBubbles(spriteBatch, fallingBubbles);

        if (playState == State.INSTR) {
            // In INSTR the arrow follows the swaying instruction. The y term reduces to -200, so
            // the vector is (x offset × 1.3, -260) before drawAim clamps its angle.
            aimVector.set((getInstructionX() - halfGridWidth()) * 1.3f,
                    (gridOriginY() - 200f -  gridOriginY()) * 1.3f);
            drawAim(spriteBatch, aimVector);
        } else if (playState == State.ONGOING) {

            // The aim is shown only while a finger is down.
            if (touch.down) {
                drawAim(spriteBatch, computeAimVector());
            }
            if (currentGroup != null && aimState != AimState.NONE) {
                spriteBatch.setColor(1f, 1f, 1f,
                        aimState == AimState.INSIDE ? 1.0f : 0.4f);
                spriteBatch.setColor(1f, 1f, 1f, 1f);
            }
        }

        if (playState == State.ONGOING || playState == State.INSTR) {
            // The current colour sits on the shooter at full cell size. The next colour is drawn
            // at two-thirds size, one cell to the left and one cell plus 7 px higher.
            if (currentGroup != null) {
                RegionDrawer.draw(spriteBatch, halfGridWidth(), gridOriginY(),
                        grid.cellSize, Assets.bubbleSprites[currentGroup.ordinal()]);
            }
            if (nextGroup != null) {
                RegionDrawer.draw(spriteBatch, halfGridWidth() - grid.cellSize, gridOriginY() + grid.cellSize + 7f,
                        grid.cellSize * 2f / 3f, Assets.bubbleSprites[nextGroup.ordinal()]);
            }
        }

        if (playState == State.INSTR) {
            spriteBatch.draw(instructionRegion, getInstructionX() - 137f, gridOriginY() - 200f - 18f);

        }

    }

    private void drawAim(Batch spriteBatch, Vector2 aim) {

        // Rotation origin: the arrow's horizontal centre, 3 px below its top edge.
        float originX = arrowRegion.regionWidth / 2;

        float originY = arrowRegion.regionHeight - 3;

        //Tint the arrow based on the color of the shot
        if (currentGroup != null) {
            // Groups without a case leave the batch colour unchanged.
            switch (currentGroup) {
                case RED:
                    spriteBatch.setColor(0.8f, 0f, 0f, 1f);
                    break;
                case GREEN:
                    spriteBatch.setColor(0f, 0.8f, 0f, 1f);
                    break;
                case BLUE:
                    spriteBatch.setColor(0f, 0f, 0.8f, 1f);
                    break;
                case CYAN:
                    spriteBatch.setColor(0f, 0.8f, 0.8f, 1f);
                    break;
                case MAGENTA:
                    spriteBatch.setColor(0.8f, 0f, 0.8f, 1f);
                    break;
                case YELLOW:
                    spriteBatch.setColor(0.8f, 0.8f, 0f, 1f);
                    break;
                default:
                    break;
            }
        }

        //Draw the aim marker at the touched location if it is near the shooter
        if(isTouchNearShooter()){
            // A 93 × 93 marker centred on the touch, since 46.5 is half of 93.
            spriteBatch.draw(aimRegion,
                    halfGridWidth() + aim.x - 46.5f,
                    gridOriginY() + aim.y - 46.5f,
                    93f,93f);
        }


        //Draw the arrow
        Vector2 fixedAim = MathUtil.clampVectorAngle(aim, arrowTarget,
                GameConfig.maxAimAngle);
        // The arrow rotates by the clamped vector's angle plus 90 degrees, so it stays inside the
        // aim cone even when the marker is hidden.
        spriteBatch.draw(
                arrowRegion,
                halfGridWidth() - originX,
                gridOriginY() - originY,
                originX,
                originY,
                arrowRegion.regionWidth,
                arrowRegion.regionHeight, 1,
                1,
                fixedAim.angle() + 90);

        // reset the spritebatch colour
        spriteBatch.setColor(com.badlogic.gdx.graphics.Color.WHITE);

    }

    private void drawBubbles(Batch spriteBatch, Array<BubbleState> bubbleArr) {
        for (BubbleState bubble : bubbleArr) {
            drawBubble(spriteBatch, bubble);
        }
    }

    /**
     * Draws at the bubble's live position rather than its cell, so steered and snapping bubbles
     * appear where they currently are.
     */
    private void drawBubble(Batch spriteBatch, BubbleState bubble) {
        Position position = bubble.position;
        Group group = bubble.group;
        RegionDrawer.draw(spriteBatch, position.x, position.y, grid.cellSize, Assets.bubbleSprites[group.ordinal()]);
    }

    private State updateOngoing(float dt) {

        // Returned unchanged unless a win or overflow is detected below.
        State gameState = State.ONGOING;

        idleTime = (touch.down ? idleTime + dt : 0);

        Vector2 aim = computeAimVector();

        // look for touch within the aim range
        if (isTouchNearShooter() && touch.isJustReleased() && !dropAnimation.isAnimating()) {

            // A new shot fires only when no shot is already in flight.
            if (shooter.bubbles.size == 0) {
                // Keeps the direction and sets the length to the shot speed.
                aim.nor().scl(GameConfig.newClassicShotSpeed);
                shooter.addBubble(Bubble
                        .createBubble(Bubble.toType(currentGroup), halfGridWidth(), gridOriginY(), aim.x, aim.y));
                currentGroup = nextGroup;
                // Builds the pool for the next colour from interior bubbles (excluding the outer
                // rows and columns) that have at least one empty neighbour among six. Each
                // qualifying bubble adds its colour once, so a colour can appear many times.
                Array<Group> starters = new Array<Group>();
                for (int row = 1; row < grid.rows - 1; row++) {
                    for (int col = 1; col < grid.columns - 1; col++) {
                        if (grid.getCell(col, row) != null) {
                            for (int n = 0; n < 6; n++) {
                                if (grid.getNeighbor(col, row, n) == null) {
                                    starters.add(grid.getCell(col, row).group);
                                    break;
                                }
                            }
                        }
                    }
                }
                nextGroup = BubbleGridUtils.randomGroup(starters);
            }
        }

        bubbleGroups.findGroupsNear(grid, currentGroup, nextGroup);

        // resolve any ongoing shot
        shooter.resolveShot(flyers.bubbles, fallingBubbles, grid, floodFill,
                GameConfig.newClassicShotSpeed, GameConfig.newClassicHitRadiusScale, dt);

        // After a shot settles, this block validates the next colour, counts down, may schedule a
        // drop, then checks for a win or loss.
        if (shooter.bubblesCleared) {
            Array<Group> groups = bubbleGroups.findGroupsNear(grid, currentGroup, null);
            int currentCount = groups.size;

            // Keeps nextGroup if it is still near the shooter, otherwise swaps in one that is; an
            // empty list leaves nextGroup as it is.
            if (groups.size > 0 && !groups.contains(nextGroup, false)) {
                nextGroup = BubbleGridUtils.randomGroup(groups);
            }

            if (shooter.removedCount <= 0) {
                dropCountdown--;
            }

            // Worked example: with 4 nearby groups, 6 - 4 + 1 = 3 rows drop. Resetting fill to 0
            // starts the animation, and the countdown reloads from the next schedule slot.
            if (dropCountdown == 0) {
                dropSize = 6 - currentCount + 1;
                dropAnimation.dropRows = dropSize;
                dropAnimation.fill = 0f;

                SoundPlayer.play("sounds/down.wav");
                if (levelIndex < 2) {
                    levelIndex++;
                } else {
                    levelIndex = 0;
                }
                dropCountdown = loadShotsForLevel();
            }

            // An empty grid wins; otherwise bubbles past the lose line end the round as lost.
            if (BubbleGridUtils.countBubbles(grid) == 0) {

                gameState = State.WON;

            } else if (BubbleGridUtils.isOverflowing(grid, GameConfig.newClassicLoseLineY)) {

                gameState = State.LOST;
            }

        }

        // advance the row drop; once it completes, shift the grid and refill the top rows
        dropAnimation.previousFill = dropAnimation.fill;
        // previousFill is stored before advancing so the one frame where fill crosses 1 can be
        // detected here and again below.
        dropAnimation.detachedCount = 0;
        if (dropAnimation.fill < 1f) {
            // Each frame's step is capped at 1.0; for example, a rate times dt of 0.032 adds
            // 0.032.
            dropAnimation.fill = (float) (dropAnimation.fill + Math.min(GameConfig.newClassicDropSpeed * dt, 1.0));
            if (dropAnimation.previousFill < 1f && dropAnimation.fill >= 1f) {
                // After the grid shifts, each grid bubble's cell row and each flyer's row are
                // bumped by the same amount so they match their new cells.
                grid.shiftRows(dropAnimation.dropRows);
                for (int row = 0; row < grid.rows; row++) {
                    for (int col = 0; col < grid.columns; col++) {
                        BubbleState b = grid.getCell(col, row);
                        if (b != null) {
                            b.cell.row += dropAnimation.dropRows;
                        }
                    }
                }
                for (BubbleState b : flyers.bubbles) {
                    b.cell.row += dropAnimation.dropRows;
                }
                // New top rows use only colours still on the grid; with none left, they stay
                // empty.
                Array<Group> remainingGroups = bubbleGroups.findGroups(grid);
                if (remainingGroups.size > 0) {
                    BubbleGridUtils.fillRandomly(grid, dropAnimation.dropRows, remainingGroups.toArray());
                }
                // Cleared first so only bubbles detached by this shift are counted and moved into
                // fallingBubbles.
                dropAnimation.detached.clear();
                BubbleGridUtils.dropDetached(dropAnimation.detached, floodFill, grid);
                dropAnimation.detachedCount = dropAnimation.detached.size;
                fallingBubbles.addAll(dropAnimation.detached);
            }
        }

        // Runs on the same crossing frame after the shift, so the overflow check sees the newly
        // added rows.
        if (dropAnimation.previousFill < 1f && dropAnimation.fill >= 1f) {

            if (BubbleGridUtils.isOverflowing(grid, GameConfig.newClassicLoseLineY)) {
                gameState = State.LOST;
            }

            // calculate the next drop size
            if (dropAnimation.detachedCount > 0) {
                // Recomputed only when the shift detached bubbles, using the same 6 minus groups
                // plus 1 rule.
                dropSize = 6 - bubbleGroups.findGroupsNear(grid, currentGroup, nextGroup).size + 1;
            }
        }

        for (int row = 0; row < grid.rows; row++) {
            for (int col = 0; col < grid.columns; col++) {
                BubbleState b = grid.getCell(col, row);
                if (b != null) {
                    // During a drop, bubbles are placed along their cell span by fill instead of
                    // being steered toward their cell.
                    if (!dropAnimation.isAnimating()) {
                        // keep static bubbles on grid
                        Bubble.steerTowardCell(b, grid,
                                GameConfig.steerStrength, GameConfig.steerDamping,
                                dt);
                    } else {
                        Bubble.snapToCellSpan(b, grid, dropAnimation.dropRows, dropAnimation.fill);
                    }
                }
            }
        }

        for (BubbleState b : flyers.bubbles) {
            if (!dropAnimation.isAnimating()) {
                Bubble.steerTowardCell(b, grid, GameConfig.steerStrength,
                        GameConfig.steerDamping, dt);
            } else {
                Bubble.snapToCellSpan(b, grid, dropAnimation.dropRows, dropAnimation.fill);
            }
        }

        // Groups are refreshed only when no drop is in progress.
        if (!dropAnimation.isAnimating()) {
            bubbleGroups.updateBubbles(grid);
        }

        return gameState;

    }

}

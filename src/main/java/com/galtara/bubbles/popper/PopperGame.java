/*
 * Runs a tap-to-pop colour-group puzzle on a 10 by 10 board held in two views: a logical grid used
 * for hit tests, scoring and the dead-end check, and per-column lists whose bubbles a Verlet-style
 * spring simulation moves each frame. A tap flood-fills the touched colour through marked, and
 * groups of two or more are scored, saved to history as a Snapshot, pooled and compacted. act
 * handles input, then the spawner, settler and column physics. draw renders the simulated columns,
 * or the grid on a frame just touched. startLevel rebuilds both views from LevelLoader data, and
 * progress is reported as events on the bus.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.Highlight;
import com.galtara.bubbles.LevelStore;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.bubbles.events.BatchDeathStartEvent;
import com.galtara.bubbles.games.BaseBubbleMode;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.PopperMode;
import com.galtara.popper.events.BatchReappearEvent;
import com.galtara.popper.events.ReachDeadEndEvent;
import com.galtara.popper.events.ReachTargetEvent;
import com.galtara.popper.events.ShiftEvent;
import com.galtara.util.MathUtil;
import com.galtara.util.TouchState;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.LevelEndEvent;
import com.galtara.util.events.LevelLoadedEvent;
import com.galtara.util.events.ResetScoreEvent;
import com.galtara.util.events.ScoreChangedEvent;

import java.util.Iterator;

public class PopperGame extends BaseBubbleMode
{
    /**
     * Taps are processed only in ONGOING; a move that leaves no pair sets WON or LOST.
     */
    public static enum State {ONGOING, LOST, WON}

    private static final int GRID_SIZE = 10;

    private static final int ROW_COUNT = GRID_SIZE;
    private static final int COLUMN_COUNT = GRID_SIZE;

    private static final int TYPE_COUNT = 6;

    public PopperGame(EventBus<EventFactory> events, int startLevel)
    {
        super(events);

        marked = new boolean[GRID_SIZE][GRID_SIZE];
        soundTimer = 0;
        shakeTimer = 0;
        settleTime = 0;
        tiltX = 0;

        // The board is a square 40 units narrower than the screen and centred horizontally, with
        // bottom plus height equal to the screen height minus 200; for a 480-wide screen the side
        // is 440, each tile 44 and bubbleRadius 22.
        float height = GameLayout.height - 200;
        float borderSize = GameLayout.width - 40;
        float tileSize = borderSize / GRID_SIZE;

        bubbleRadius = (tileSize / 2);

        layout = new BoardLayout(GameLayout.width / 2 - borderSize / 2, height - borderSize, borderSize, borderSize, bubbleRadius * 2);

        colorImages = new TextureRegion[TYPE_COUNT];
        colorImages[0] = Assets.atlas.findRegion("new_red");
        colorImages[1] = Assets.atlas.findRegion("new_green");
        colorImages[2] = Assets.atlas.findRegion("new_blue");
        colorImages[3] = Assets.atlas.findRegion("new_cyan");
        colorImages[4] = Assets.atlas.findRegion("new_magenta");
        colorImages[5] = Assets.atlas.findRegion("new_yellow");

        history = new Array<Snapshot>();

        // columns[i] holds the bubbles of layout column i in the order startLevel added them; the
        // physics loop treats neighbours in this order as a stack.
        columns = new Array[COLUMN_COUNT];
        grid = new PopperBubble[ROW_COUNT][COLUMN_COUNT];
        columnAlpha = new float[COLUMN_COUNT];

        for (int i = 0; i < COLUMN_COUNT; i++)
        {
            columns[i] = new Array<PopperBubble>(10);
        }

        // The listener shares bubblePool, which is where processInput moves removed bubbles.
        spawner = new DeathShakeListener(events, bubblePool, GameConfig.bubbleDropRate);
        // settler is given the same grid and columns arrays that this class mutates.
        settler = new BoardState(events, layout, grid, columns);

        Highlight.minScale = bubbleRadius * 2;
        Highlight.maxScale = Highlight.minScale * 1.0f;

        startLevel(startLevel);
    }

    /**
     * The stored best from startLevel, or the current score once it is higher.
     */
    public final int getBestScore()
    {
        return Math.max(baseScore, score);
    }

    private Array<PopperBubble> bubblePool = new Array<PopperBubble>(20);

    /**
     * Flood-fill scratch flags indexed like grid; every flag must be false before countConnected
     * starts, which the removal loop or the small-group branch in processInput ensures.
     */
    private boolean[][] marked;
    /**
     * Seconds since the last impact sound; it allows at most one sound per half second across all
     * columns.
     */
    float soundTimer;
    /**
     * Set to 5 on any tap that hits a bubble and counted down by act.
     */
    float shakeTimer;

    private TextureRegion vBorderImage = Assets.atlas.findRegion("misc/popper-vborder");
    private TextureRegion hBorderImage = Assets.atlas.findRegion("misc/popper-hborder");
    private TextureRegion shadowImage = Assets.atlas.findRegion("misc/shadow");

    private TouchState touch = new TouchState(this);

    private float settleTime = 0;
    float tiltX = 0;
    private float bubbleRadius;

    /**
     * Returns null for any position off the 10 by 10 board, so the flood fill can step past the
     * edges without its own bounds checks.
     */
    private PopperBubble bubbleAt(int row, int col)
    {
        if (row < 0 || row >= ROW_COUNT)
        {
            return null;
        }

        if (col < 0 || col >= COLUMN_COUNT)
        {
            return null;
        }

        return grid[row][col];
    }

    /**
     * Recursive four-way flood fill: counts and marks each unmarked cell of the given type
     * connected to (row, col). Already marked cells return 0, so every bubble is counted once; for
     * an L of three reds, the start returns 1 plus 2 from its neighbour chain and 0 for revisits.
     * Recursion depth is bounded by the 100 cells.
     */
    private int countConnected(int row, int col, int type)
    {
        PopperBubble cur = bubbleAt(row, col);
        if (cur != null && cur.type == type)
        {
            if (!marked[row][col])
            {
                marked[row][col] = true;

                int count = 1;
                count += countConnected(row + 1, col, type);
                count += countConnected(row - 1, col, type);
                count += countConnected(row, col + 1, type);
                count += countConnected(row, col - 1, type);
                return count;
            }
        }

        return 0;
    }

    /**
     * Colour type at a cell, or -1 when the cell is empty or off the board, so -1 never equals a
     * real type in the move check.
     */
    private int colorAt(int row, int col)
    {
        if (row >= 0 && col >= 0 && row < ROW_COUNT && col < COLUMN_COUNT)
        {
            PopperBubble bubble = grid[row][col];
            if (bubble != null)
            {
                return bubble.type;
            }
        }

        return -1;
    }

    private TextureRegion[] colorImages;

    /**
     * One Snapshot is appended before each successful pop; startLevel clears the list.
     */
    public Array<Snapshot> history;

    public int moves;
    public int level;
    /**
     * Simulation view, one Array per layout column; popped bubbles are removed from it lazily in
     * act.
     */
    private Array<PopperBubble>[] columns;

    /**
     * Logical board: the first index picks layout.columnX and the matching columns list, and the
     * second picks layout.rowY.
     */
    private PopperBubble[][] grid;
    /**
     * Per-column 0..1 timer, reset to 0 when that line loses a bubble and raised by 0.5 per second
     * in act, so it is back at 1 after two seconds; it scales the damping and the elastic
     * strength.
     */
    private float[] columnAlpha;

    DeathShakeListener spawner;
    public BoardState settler;
    public State state;
    public int score;
    public int targetScore;
    private int baseScore;
    private BoardLayout layout;
    public int undoCount;
    public int movesSinceUndo;
    public int totalMoves;
    @Override
    public final void setMessage(String message)
    {

    }

    @Override
    public final void refresh()
    {

    }

    @Override
    public final void dismiss()
    {

    }

    @Override
    public final float getCameraY()
    {
        return 0;
    }

    /**
     * Resets per-level state and rebuilds both board views; the ShiftEvent and ResetScoreEvent are
     * posted before the grid is filled.
     */
    private void startLevel(int level)
    {
        GameName.POPPER.getFullName();

        LevelStore.LevelRecord storedLevel = new LevelStore.LevelRecord();

        state = State.ONGOING;

        // Load best score.
        baseScore = storedLevel.score;

        moves = 0;
        undoCount = 0;

        LevelData data = LevelLoader.load(level);
        targetScore = data.score;

        ShiftEvent event = EventFactory.obtain(ShiftEvent.class);
        event.level = level;
        event.targetScore = targetScore;
        events.post(event);

        this.level = level;
        score = 0;
        events.post(EventFactory.obtain(ResetScoreEvent.class));

        // A cell value of 0 means empty; values 1 to 6 become types 0 to 5 after the decrement.
        int[][] levelData = data.grid;

        for (int r = 0; r < COLUMN_COUNT; r++)
        {
            columnAlpha[r] = 1;

            columns[r].clear();

            for (int c = 0; c < ROW_COUNT; c++)
            {
                int cType = levelData[r][c];
                cType--;

                if (cType >= 0)
                {
                    float x = layout.columnX(r);
                    float y = layout.rowY(c);
                    float radius = bubbleRadius;

                    // Each bubble is placed at its layout cell, stored both in grid and in its
                    // column list, and keeps r as its row field, which act uses as the horizontal
                    // easing target.
                    PopperBubble bub = new PopperBubble(cType, r, x, y, radius);
                    grid[r][c] = bub;
                    columns[r].add(bub);
                }
                else
                {
                    grid[r][c] = null;
                }
            }
        }

        spawner.elapsed = 0;

        history.clear();

        // Replaces the constructor's flat highlight scale with a 2 percent range.
        Highlight.minScale = bubbleRadius * 2;
        Highlight.maxScale = Highlight.minScale * 1.02f;
    }

    /**
     * Input is handled first. delta is then capped at 1/60 s, so a long frame adds at most
     * 1500/3600, about 0.42 units, of gravity per step.
     */
    @Override
    public final void act(float delta)
    {
        processInput();

        if (delta > (1 / 60f))
        {
            delta = (1 / 60f);
        }

        spawner.update(delta);

        settler.update(delta);

        for (int c = 0; c < columns.length; c++)
        {
            // Columns flagged empty by the settler stay frozen while it animates.
            if (settler.animating && settler.emptyColumns[c])
            {
                continue;
            }

            float shift = 0.5f;
            columnAlpha[c] = MathUtil.clamp(columnAlpha[c] + (shift * delta), 0, 1);

            float columnTime = columnAlpha[c];

            float floor = layout.getFloor();

            Array<PopperBubble> col = columns[c];

            // mul falls from 0.99 to 0.94 as columnTime rises from 0 to 1, so settled columns shed
            // more velocity between touching bubbles.
            float scaleFactor = (columnTime / 20f);

            float mul = 0.99f;
            mul -= (scaleFactor);

            int b = 0;

            float velocityFactor = 1500.0f;

            Iterator<PopperBubble> iter = col.iterator();
            while (iter.hasNext())
            {
                PopperBubble bubble = iter.next();

                if (bubble.popped)
                {
                    // Popped bubbles leave the list here; b is advanced only for kept bubbles, so
                    // it stays the index of the current bubble.
                    iter.remove();
                    continue;
                }

                // Horizontal Verlet step that keeps 85 percent of the last frame's motion.
                float x = bubble.x;
                x += ((bubble.x - bubble.prevX) * 0.85f);
                bubble.prevX = bubble.x;
                bubble.x = x;

                float mul2 = 1;

                // Damp the fall while resting on the bubble below.
                if (b < col.size - 1)
                {
                    PopperBubble bubble2 = col.get(b + 1);

                    if ((bubble.top - bubble2.bottom) < 1)
                    {
                        mul2 = mul;
                    }
                }

                float top = bubble.top;
                float bottom = bubble.bottom;

                // Vertical Verlet step: both edges carry their last motion times mul2 and then
                // gain the same gravity term, so this step keeps the span's length.
                top += (bubble.top - bubble.prevTop) * mul2;
                bottom += (bubble.bottom - bubble.prevBottom) * mul2;

                top += velocityFactor * delta * delta;
                bottom += velocityFactor * delta * delta;

                bubble.prevTop = bubble.top;
                bubble.prevBottom = bubble.bottom;

                bubble.top = top;
                bubble.bottom = bottom;

                b++;
            }

            // Impact sounds: a pair overlapping by more than 0.5 plays one sound when the later
            // bubble's bottom edge moved more than 3 units this frame. Faster bands use the lower
            // random range; for example, a move of 6 picks 1.2 to 1.4.
            for (int t = 0; t < col.size - 1; t++)
            {
                PopperBubble c2 = col.get(t + 1);
                PopperBubble c1 = col.get(t);

                float gap = 0.5f;

                if ((c2.bottom - c1.top) > gap)
                {
                    if (soundTimer >= 0.5f)
                    {
                        float diff = c2.bottom - c2.prevBottom;

                        if (diff > 7)
                        {
                            SoundPlayer.playWithVolume("sounds/bub_impact_3.wav", MathUtil.randomFloatBetween(0.8f, 1f));
                            soundTimer = 0;
                        }
                        else if (diff > 5)
                        {
                            SoundPlayer.playWithVolume("sounds/bub_impact_3.wav", MathUtil.randomFloatBetween(1.2f, 1.4f));
                            soundTimer = 0;
                        }
                        else if (diff > 3)
                        {
                            SoundPlayer.playWithVolume("sounds/bub_impact_3.wav", MathUtil.randomFloatBetween(1.4f, 1.7f));
                            soundTimer = 0;
                        }
                    }
                }
            }

            float defSize = bubbleRadius * 2;

            // Relax the column constraints over several iterations.
            for (int n = 0; n < 10; n++)
            {
                int a = 0;

                for (PopperBubble cb : col)
                {
                    float elastic = 0.2f;

                    // stretch pulls each bubble toward its round height of two radii, split evenly
                    // between its edges. The weight, 0.2 times scaleFactor(columnTime) times the
                    // number of bubbles from this one to the list end, is clamped to 1. With a
                    // factor of 1 in a five-bubble column, index 0 gets 1.0 and index 4 gets 0.2.
                    float stretch = (defSize - (cb.bottom - cb.top));
                    elastic *= MathUtil.scaleFactor(columnTime);
                    elastic = (elastic * (col.size - a));
                    elastic = MathUtil.clamp(elastic, 0, 1);

                    stretch *= elastic;
                    cb.bottom += (stretch / 2);
                    cb.top -= (stretch / 2);
                    // Neither edge may pass the floor.
                    cb.top = Math.min(cb.top, floor);
                    cb.bottom = Math.min(cb.bottom, floor);
                    a++;
                }

                // The first bubble is eased back toward its column centre, at most 0.2 units per
                // pass, but only while the spawner's idle time is above 0.1.
                if (col.size > 0 && spawner.idleTime > 0.1f)
                {
                    PopperBubble last = col.get(0);

                    float centerX = layout.columnX(last.row);
                    float diff = centerX - last.x;
                    diff *= 0.0035f;
                    diff = MathUtil.clamp(diff, -0.2f, 0.2f);
                    last.x = diff + last.x;
                }

                // Overlap between neighbours is split evenly between them, and the later bubble
                // drifts 1 percent toward the earlier one's x.
                for (int i = 0; i < col.size - 1; i++)
                {
                    PopperBubble c2 = col.get(i + 1);
                    PopperBubble c1 = col.get(i);

                    float gap = c2.bottom - c1.top;

                    if (gap > 0)
                    {
                        c2.bottom -= (gap / 2);
                        c1.top += (gap / 2);
                    }

                    float airFactor = 0.01f;
                    c2.x += (c1.x - c2.x) * airFactor;
                }

                // Bubbles two apart pull toward each other horizontally, the later one by 0.7
                // percent and the earlier one by 0.3 percent of their offset.
                for (int i = 0; i < col.size - 2; i++)
                {
                    PopperBubble c3 = col.get(i + 2);
                    PopperBubble c1 = col.get(i);

                    float airFactor = 0.01f;

                    float tug = (c1.x - c3.x);
                    c3.x += (0.7f * tug * airFactor);
                    c1.x -= (tug * 0.3f * airFactor);
                }
            }
        }

        // Timers advance once per act, after all columns, so every column shares the sound gate.
        soundTimer += delta;
        shakeTimer -= delta;

        tiltX = com.badlogic.gdx.Gdx.input.getAccelerometerX();
    }

    /**
     * The tap is mapped to a cell by flooring its distance from the board's left edge and from its
     * top edge (bottom plus height), each divided by cellSize; with left 20 and cellSize 44, an x
     * of 100 gives index 1.
     */
    private void processInput()
    {
        touch.update();

        if (state == PopperGame.State.ONGOING && touch.isJustPressed())
        {
            float x = touch.position.x;
            float y = touch.position.y;

            int tx = (int) Math.floor((x - layout.left) / layout.cellSize);
            int ldy = (int) Math.floor((layout.bottom + layout.height - y) / layout.cellSize);

            PopperBubble clicked = bubbleAt(tx, ldy);

            int previousScore = score;

            if (clicked != null)
            {
                int ty2 = clicked.type;

                // Marks every cell of the group; marked must be cleared on both branches below
                // before the next tap.
                int res = countConnected(tx, ldy, ty2);

                if (res >= 2)
                {
                    // Taken before the grid changes, so the snapshot holds the pre-move board,
                    // moves and score.
                    Snapshot snapshot = new Snapshot(this);

                    history.add(snapshot);

                    // Score grows with the square of the group size: 3 bubbles add 45 and 10 add
                    // 500.
                    int base = 5;
                    score += res * res * base;

                    // Fire events.
                    ScoreChangedEvent scoreEvent = EventFactory.obtain(ScoreChangedEvent.class);
                    scoreEvent.score = score;
                    events.post(scoreEvent);

                    BatchDeathStartEvent eventStart = EventFactory.obtain(BatchDeathStartEvent.class);
                    eventStart.count = res;
                    eventStart.detachedCount = 0;
                    events.post(eventStart);

                    // Remove marked bubbles, compact each line and move non-empty lines to the end.
                    int shiftCount = 0;
                    // Lines are walked from the last index down. Within a line, survivors slide to
                    // the low indices, and each non-empty line is copied to index
                    // ROW_COUNT-1-shiftCount, so lines pack toward the high end and emptied lines
                    // are left at the low end.
                    for (int r = ROW_COUNT - 1; r >= 0; r--)
                    {
                        int c1 = 0;

                        for (int c2 = 0; c2 < COLUMN_COUNT; c2++)
                        {
                            if (marked[r][c2])
                            {
                                marked[r][c2] = false;

                                // Removed bubbles go to bubblePool, which the spawner shares, and
                                // their line's columnAlpha restarts at 0.
                                bubblePool.add(grid[r][c2]);
                                grid[r][c2] = null;

                                columnAlpha[r] = 0;
                            }
                            else if (grid[r][c2] != null)
                            {
                                grid[r][c1] = grid[r][c2];

                                c1++;
                            }
                        }

                        for (int c2 = c1; c2 < COLUMN_COUNT; c2++)
                        {
                            grid[r][c2] = null;
                        }

                        if (c1 == 0)
                        {
                            continue;
                        }

                        boolean droppedRow = false;

                        if (r != ROW_COUNT - 1 - shiftCount)
                        {
                            droppedRow = true;

                            for (int c2 = 0; c2 < COLUMN_COUNT; c2++)
                            {
                                grid[ROW_COUNT - 1 - shiftCount][c2] = grid[r][c2];

                                if (grid[r][c2] != null)
                                {
                                    // The easing in act uses the row field as its target column x.
                                    grid[ROW_COUNT - 1 - shiftCount][c2].row = ROW_COUNT - 1 - shiftCount;
                                    grid[r][c2] = null;
                                }
                            }
                        }

                        shiftCount++;

                        if (droppedRow)
                        {
                            SoundPlayer.play("sounds/down.wav");
                        }
                    }
                }
                else
                {
                    // A lone bubble is not a move; only its mark needs clearing here.
                    for (int r = 0; r < ROW_COUNT; r++)
                    {
                        for (int c = 0; c < COLUMN_COUNT; c++)
                        {
                            marked[r][c] = false;
                        }
                    }
                }

                // Set on every tap that lands on a bubble, whether or not anything pops.
                shakeTimer = 5;

                // Only a removed group counts as a move.
                if (res >= 2)
                {
                    moves++;
                    movesSinceUndo++;
                    totalMoves++;

                    boolean canAnythingMove = false;

                    // Looks for two equal neighbours by checking only the cells at r+1 and c+1;
                    // adjacency is symmetric, so this still finds every adjacent pair.
                    for (int r = 0; r < ROW_COUNT; r++)
                    {
                        for (int c = 0; c < COLUMN_COUNT; c++)
                        {
                            int cur = colorAt(r, c);

                            if (cur == -1)
                            {
                                continue;
                            }

                            int up = colorAt(r + 1, c);
                            int right = colorAt(r, c + 1);

                            if (up == cur || right == cur)
                            {
                                canAnythingMove = true;
                                break;
                            }
                        }

                        if (canAnythingMove)
                        {
                            break;
                        }
                    }

                    if (canAnythingMove)
                    {
                        // The target event fires only on the move that first crosses targetScore.
                        if (previousScore < targetScore && score >= targetScore)
                        {
                            ReachTargetEvent event = EventFactory.obtain(ReachTargetEvent.class);
                            event.score = score;
                            event.targetScore = targetScore;
                            events.post(event);
                        }
                    }
                    else
                    {
                        // No group is left to pop. Reaching the target wins the level, otherwise
                        // the level has hit a dead end and is lost.
                        if (score >= targetScore)
                        {
                            BatchReappearEvent event = EventFactory.obtain(BatchReappearEvent.class);
                            event.level = level;
                            event.targetScore = targetScore;
                            event.score = score;
                            event.moves = moves;
                            event.undoCount = undoCount;

                            state = State.WON;

                            events.post(event);
                        }
                        else
                        {
                            ReachDeadEndEvent event = EventFactory.obtain(ReachDeadEndEvent.class);
                            event.score = score;
                            event.targetScore = targetScore;
                            event.level = level;

                            event.moves = moves;
                            event.undoCount = undoCount;

                            state = State.LOST;

                            events.post(event);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one column. The width keeps the cross-section area: 4 dims squared divided by the
     * current height, so a round bubble of height 2 dims is 2 dims wide, and with dims 22 and
     * height 40 it is 48.4 wide; it is clamped between dims and 3 dims. popProgress grows by 15
     * percent of its remaining gap times popTarget, and both sizes scale with it. Bubbles at or
     * below 0.01 are skipped, partly scaled ones are centred on their span, and full ones are
     * drawn from top.
     */
    private void drawBubbles(com.badlogic.gdx.graphics.g2d.Batch batch, Array<PopperBubble> column)
    {
        for (PopperBubble data : column)
        {
            float dims = bubbleRadius;

            float width = dims * dims * 4;
            float area = 2 * dims * (data.bottom - data.top);

            width *= 2 * dims;
            width /= area;

            width = MathUtil.clamp(width, dims, 3 * dims);

            float height = data.bottom - data.top;

            float targetPop = data.popTarget;
            float delta = (1 - data.popProgress);
            data.popProgress += (MathUtil.clamp01(0.15f * delta * targetPop));

            height *= 0.99f * data.popProgress;
            width *= 0.97f * data.popProgress;

            if (data.popProgress > 0.01f)
            {
                if (data.popProgress < 1)
                {
                    batch.draw(data.image, data.x - (width / 2), data.getCenter() - (height / 2), width, height);
                }
                else
                {
                    batch.draw(data.image, data.x - (width / 2), data.top, width, height);
                }
            }
        }
    }

    @Override
    public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float delta)
    {
        // On the frame a touch lands, the grid is drawn at its layout cells in place of the
        // simulated columns, without borders or shadows.
        if (!com.badlogic.gdx.Gdx.input.justTouched())
        {
            float b = layout.height;

            // Side borders; the right one uses a negative width to mirror the image, as the top
            // one does with a negative height.
            batch.draw(vBorderImage,
                    layout.left - 12,
                    layout.getFloor() - b + 10 - 12,
                    12, b + 12);

            batch.draw(vBorderImage,
                    layout.left + layout.width + 12,
                    layout.getFloor() - b + 10 - 12,
                    -12, b + 12);

            batch.draw(hBorderImage,
                    layout.left - 7,
                    layout.getFloor() + 12 - 2,
                    layout.width + 14, -12);

            batch.draw(hBorderImage,
                    layout.left - 7,
                    layout.bottom - 2,
                    layout.width + 14, 12);

            // Shadow under the first visible bubble of each column.
            for (int c = 0; c < columns.length; c++)
            {
                for (int t = 0; t < columns[c].size; t++)
                {
                    PopperBubble last = columns[c].get(t);

                    if (last.popProgress > 0.01f)
                    {
                        // The shadow shrinks and fades with the bubble's height above the floor:
                        // at 0 it is 50 by 15 with alpha 0.55, and at 50 it is 25 by 7.5 with
                        // alpha about 0.32.
                        float height = layout.getFloor() - last.bottom;

                        float width = 2500f / (50 + height) * last.popProgress;
                        float height2 = 750f / (50 + height) * last.popProgress;

                        batch.setColor(0, 0, 0, 38.5f / (height + 70));
                        batch.draw(shadowImage, last.x - width / 2, layout.getFloor() - height2 / 2, width, height2);
                        break;
                    }
                }
            }

            // Resets the tint so the shadow alpha does not carry into the bubbles.
            batch.setColor(1, 1, 1, 1);

            for (int c = 0; c < columns.length; c++)
            {
                drawBubbles(batch, columns[c]);
            }
        }
        else
        {
            for (int ty = 0; ty < ROW_COUNT; ty++)
            {
                for (int t2 = 0; t2 < COLUMN_COUNT; t2++)
                {
                    PopperBubble data = grid[ty][t2];

                    if (data != null)
                    {
                        float x = bubbleRadius * 2;
                        float y = bubbleRadius * 2;

                        TextureRegion image = colorImages[data.type];

                        float lx = layout.columnX(ty);
                        float ly = layout.rowY(t2);

                        batch.draw(image, lx - x / 2, ly - y / 2, x, y);
                    }
                }
            }
        }
    }

    @Override
    public final void abandon()
    {
        // Reports the current level before switching to a new PopperMode screen.
        LevelLoadedEvent event = EventFactory.obtain(LevelLoadedEvent.class);
        event.level = level;
        events.post(event);

        BubbleGame.instance.setScreen(new PopperMode());
    }

    @Override
    public final GameName getGameName()
    {
        return GameName.POPPER;
    }

    @Override
    public final void onStart()
    {
        startLevel(level + 1);
    }

    @Override
    public final void restart()
    {
        // Reports the level and its move count, then reloads the same level.
        LevelEndEvent event = EventFactory.obtain(LevelEndEvent.class);
        event.level = level;
        event.moveCount = moves;
        events.post(event);

        startLevel(level);
    }

    @Override
    public final int getLimit()
    {
        return level;
    }

    @Override
    public final int getStartCount()
    {
        return LevelLoader.getLevelCount();
    }

    /**
     * Undo record of moves, score and a copy of the grid array; its cells refer to the same
     * PopperBubble objects as the live grid, not copies of them.
     */
    public static final class Snapshot
    {
        public int moves;
        public int score;
        public PopperBubble[][] grid;

        Snapshot(PopperGame game)
        {
            moves = game.moves;
            score = game.score;

            grid = new PopperBubble[ROW_COUNT][COLUMN_COUNT];
            for (int r = 0; r < ROW_COUNT; r++)
            {
                for (int c = 0; c < COLUMN_COUNT; c++)
                {
                    grid[r][c] = game.grid[r][c];
                }
            }
        }
    }

    @Override
    public final com.badlogic.gdx.Screen createScreen()
    {
        return null;
    }
}

/*
 * Runs one level of a bubble-shooting puzzle on a hex grid. It loads a level layout into the grid
 * and turns touch releases below the cannon line into shots, which a resolver settles into the
 * grid while it fills the popping and loose bubble lists. act moves a state machine through
 * instruction, ongoing, won and lost, and calls updateFrame only while ongoing. updateFrame
 * computes the next ceiling height, which getCameraY then commits, and decides the outcome from
 * the gap between the lowest row and the warning line. draw renders all of this from the same
 * shared fields, and subclasses supply the input hooks and a per-level row count.
 */
package com.galtara.bubbles.games;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.Bubble.BubbleState;
import com.galtara.bubbles.Bubble.Group;
import com.galtara.bubbles.Bubble.Type;
import com.galtara.bubbles.BubbleGridUtils;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.BubbleWave;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.Highlight;
import com.galtara.bubbles.LevelWrap;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.bubbles.cannon.SwappableCannonView;
import com.galtara.bubbles.cannon.SwappableCannonViewImpl;
import com.galtara.bubbles.events.BubbleCountEvent;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.bubbles.levelconfig.BubbleLevelConfig;
import com.galtara.bubbles.listeners.BubbleFallController;
import com.galtara.bubbles.listeners.BubbleMover;
import com.galtara.bubbles.listeners.ShotResolver;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.util.MathUtil;
import com.galtara.util.RegionDrawer;
import com.galtara.util.events.BackEvent;
import com.galtara.util.events.BaseEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.LevelEndEvent;

public abstract class BubbleGameMode extends BaseBubbleMode implements MessagePanel {
  private static int counter = 0;
	
  /**
   * Per-mode tuning values, each defaulting to a GameConfig puzzle constant except rowHeightRatio;
   * the constructor keeps the instance and reads rows, ceilingTop, lineOffset, scrollSpeed, bounce
   * and maxSpeed from it over the level.
   */
  public static final class Params {	
	public int columns = GameConfig.puzzleColumnCount;           
	public int rows = GameConfig.puzzleRowCount;             
	public float ceilingTop = GameConfig.puzzleCannonY;					
	public float lineOffset = GameConfig.puzzleLineOffset;           
	public float scrollSpeed = GameConfig.puzzleScrollSpeed;          
	public float rowHeightRatio = 0.952f;      
	public float bounce = GameConfig.puzzleHitRadiusScale;                 
	public float maxSpeed = GameConfig.puzzleShotSpeed;               
  }

  private Params params;
    
  /**
   * Static, so it is shared by every instance; the first loadLevel of the process can show
   * instructions regardless of level number, then clears it.
   */
  public static boolean firstLevel = true;
  
  protected int levelSet;
  
  private HexGrid<BubbleState> grid;
  private FloodFill<BubbleState> floodFill;

  /**
   * Same array instance the constructor hands to BubbleFallController, and the resolver receives
   * it each frame, so all three work on one list.
   */
  private Array<BubbleState> looseBubbles;
  private Array<BubbleState> poppingBubbles;

  /**
   * Holds shots in flight; an empty bubbles array is one of the conditions for firing the next
   * shot.
   */
  private ShotResolver movingBubbles;

  private BubbleFallController looseBubbleView;
  private BubbleMover popView;
  private SwappableCannonView cannon;
  private BubbleTrail aimGuide;
  
  private TextureRegion roofTexture = Assets.atlas.findRegion("misc/roof");
  private TextureRegion handTexture = Assets.atlas.findRegion("misc/hand");
  private TextureRegion warningTexture = Assets.atlas.findRegion("misc/warning-line");

  private float elapsed;
  /**
   * ceilingY is the committed cannon and ceiling height; nextCeilingY is the target computed in
   * updateFrame and copied into ceilingY only by getCameraY; floorY is the lowest value the
   * descent may reach.
   */
  private float ceilingY;
  private float nextCeilingY;
  private float floorY;
  private boolean rowDropDue;

  private Bubble.Type currentBubble;
  private Bubble.Type nextBubble;
  /**
   * Decremented once per shot; when it is zero after a shot resolves, the ceiling drops one row
   * and it is reset to dropInterval.
   */
  private int shotsUntilDrop;

  private AimState aimState;
  private float aimHoldTime;

  private BubbleGridUtils groupFinder;

  protected int levelIndex;

  private int dropCount;
  private int dangerRows;
  private float shakeOffset = 0;

  /**
   * Static and shared by all instances; incremented once for each stats or win event this class
   * posts.
   */
  private static int eventCount = 0;
  private int dropInterval;

  private static int updateCount;
  private int moveCount = 0;
  
  private boolean active = true;

  /**
   * Collaborators are built before loadLevel because it resets movingBubbles and queries
   * groupFinder.
   */
  public BubbleGameMode(EventBus<EventFactory> eventBus, Params params, int levelSet, int startLevel) {
    super(eventBus);
    this.params = params;
    int cols = params.columns;
    this.levelSet = levelSet;
    // Cell size comes from the layout width divided by GameConfig's column count, and the grid has
    // 20 rows beyond params.rows.
    grid = new HexGrid<BubbleState>(cols, params.rows + 20, GameLayout.width / GameConfig.puzzleColumnCount, GameConfig.puzzleCellScale, GameConfig.puzzleCellAspect);
    floodFill = new FloodFill<BubbleState>(grid.columns, grid.rows);

    looseBubbles = new Array<BubbleState>();
    poppingBubbles = new Array<BubbleState>();

    movingBubbles = new ShotResolver(events);

    looseBubbleView = new BubbleFallController(events, grid, looseBubbles, GameConfig.bubbleDropRate);
    popView = new BubbleMover(events, poppingBubbles, GameConfig.bubbleFallSpeed);
    cannon = new SwappableCannonViewImpl(GameLayout.width / 2f, GameConfig.puzzleNextBubbleX, GameConfig.puzzleNextBubbleOffsetY, grid.getScaledCellSize(), GameConfig.puzzleNextBubbleScale);
    aimGuide = new BubbleWave(GameConfig.puzzleTrailSpacing, GameConfig.trailLength);
    rowDropDue = false;
    groupFinder = new BubbleGridUtils();
    loadLevel(startLevel);
  }

  /**
   * Resets all per-level state, fills the grid from the level config, picks the two loaded colors
   * and reports the finished attempt's move count before zeroing it.
   */
  private void loadLevel(int level) {
    updateCount++;
    dismissed = false;
    levelIndex = level;

    // The level number is wrapped through LevelWrap, so indices past the set's end still map to a
    // stored layout.
    BubbleLevelConfig config = new BubbleLevelConfig(Assets.levelsWad.loadLevel(levelSet, LevelWrap.wrapIndex(levelSet, level)));

    // Levels 0, 40, 80 and so on set rowDropDue while AppPrefs reports not rated.
    if (level % 40 == 0 && !AppPrefs.isRated()) {
      rowDropDue = true;
    }

    // INSTR needs both an early level (or the first load) and isReadyToAim; otherwise play starts
    // ONGOING.
    state = (level <= GameConfig.lastInstructionLevel || firstLevel) && isReadyToAim() ?
            GameMode.State.INSTR : GameMode.State.ONGOING;
    firstLevel = false;
    movingBubbles.reset();
    looseBubbles.clear();
    poppingBubbles.clear();

    grid.clearCells();
    for(int col = 0; col < config.getWidth(); col++) {
      for(int row = 0; row < config.getHeight(); row++) {
        Type type = config.typeAt(row, col);
        grid.setCell(row, col, type != null ?
                Bubble.createGridBubble(grid, type, row, col)
                : null);
      }
    }

    // Color groups present in the freshly loaded grid, used to validate the configured starting
    // colors.
    Array<Group> gridGroups = groupFinder.findGroups(grid);
    ceilingY = params.ceilingTop;
    floorY = ceilingY;
    nextCeilingY = ceilingY;

    // A configured color is kept only if its group is on the grid; a missing or absent color is
    // replaced by a random present group, e.g. a config starting with a color not in the layout
    // gets a random one.
    currentBubble = config.getFirstType() != null &&
            gridGroups.contains(Bubble.toGroup(config.getFirstType()), true) ?
            config.getFirstType() : Bubble.toType(BubbleGridUtils.randomGroup(gridGroups));
    nextBubble = config.getSecondType() != null &&
            gridGroups.contains(Bubble.toGroup(config.getSecondType()), true) ?
            config.getSecondType() : Bubble.toType(BubbleGridUtils.randomGroup(gridGroups));

    // The first drop comes after firstCount shots, later ones every dropInterval; with firstCount
    // 4, secondCount 3 and getRowCount 2, the ceiling drops after shot 4, then after shot 9, 14
    // and so on.
    dropInterval = config.getSecondCount() + getRowCount(level);
    shotsUntilDrop = config.getFirstCount();
    aimState = AimState.NONE;
    elapsed = 0;
    
    dropCount = 0;
    dangerRows = 0;

    // moveCount still holds the previous attempt's moves here, so the event reports them before
    // the reset.
    BubbleCountEvent countEvent = EventFactory.obtain(BubbleCountEvent.class);
    countEvent.level = level;
    countEvent.moves = moveCount;
    moveCount = 0;
    events.post(countEvent);

    Highlight.minScale = grid.getScaledCellSize();
    Highlight.maxScale = Highlight.minScale * 1f;
  }

  /**
   * Posts the end of the current attempt with its move count, then reloads the same index;
   * loadLevel then zeroes moveCount.
   */
  @Override
  public final void restart() {
	  BaseEvent levelEndEvent = EventFactory.obtain(LevelEndEvent.class);
	  levelEndEvent.level = levelIndex;
	  levelEndEvent.moveCount = moveCount;
	  events.post(levelEndEvent);
	  loadLevel(levelIndex);
  }

  @Override
  public final void onStart() {
	  loadLevel(levelIndex + 1);
  }
  
  @Override
  public final int getLimit() {
	  return levelIndex;
  }
  
  /**
   * Committing nextCeilingY here means the ceiling only moves when the camera is queried; the
   * camera sits puzzleCameraOffset below it.
   */
  @Override
  public final float getCameraY() {
	  ceilingY = nextCeilingY;
	  return ceilingY - GameConfig.puzzleCameraOffset;
  }
  
  @Override
  public final void abandon() {
	  BackEvent backEvent = EventFactory.obtain(BackEvent.class);
	  backEvent.level = levelIndex;
	  events.post(backEvent);
  }


  /**
   * Unit direction from the cannon point (width / 2, ceilingY) to the touch; a touch exactly on
   * that point gives a zero vector from nor.
   */
  private Vector2 aimVector(float x, float y) {
    return new Vector2(x - GameLayout.width / 2f, y - ceilingY).nor();
  }

  
  /**
   * Only touches more than 20 units below the ceiling count as aiming or firing.
   */
  private boolean isBelowLine(float touchY) {
    return touchY < ceilingY - 20f;
  }

  /**
   * Distance from the warning line (ceilingY - lineOffset) to the lowest occupied row's center
   * plus half a cell; e.g. ceilingY 700, lineOffset 100, row center 560, cellSize 40 gives 700 -
   * 100 - 580 = 20.
   */
  private float getLineGap() {
    return ceilingY - params.lineOffset -
            (grid.rowCenterY((float)BubbleGridUtils.getLastRow(grid)) + grid.cellSize / 2f);
  }

  private boolean isLineBreached() {
    return getLineGap() <= 0;
  }
  
  /**
   * Swings ±100 around the center using elapsed time; drives the instruction guide and hand.
   */
  private float getSwayX() {
    return GameLayout.width / 2f + MathUtil.sin(elapsed * GameConfig.timeScale) * 100f;
  }
  
  /**
   * One ONGOING step; returns ONGOING unless this frame finds a win or a loss.
   */
  private GameMode.State updateFrame(float deltaTime) {
    GameMode.State nextState = GameMode.State.ONGOING;

    // Hold time accumulates while pressed and resets to 0 as soon as the pointer is up.
    aimHoldTime = input.down ? aimHoldTime + deltaTime : 0;
    aimState = BubbleGridUtils.aimStateFor(aimState, aimHoldTime, GameConfig.puzzleAimDelay,
    		isBelowLine(input.position.y));

    // A shot fires on release below the line only with no shot in flight and play ongoing; the
    // queue advances and the new next color is drawn from groups present at that moment.
    if (isBelowLine(input.position.y) && input.isJustReleased() && movingBubbles.bubbles.size == 0 && state == GameMode.State.ONGOING) {
      Vector2 shotVector = aimVector(input.position.x, input.position.y).scl(params.maxSpeed);
      movingBubbles.addBubble(Bubble.createBubble(currentBubble, GameLayout.width / 2f, ceilingY, shotVector.x, shotVector.y));
      currentBubble = nextBubble;
      nextBubble = Bubble.toType(BubbleGridUtils.randomGroup(groupFinder.findGroups(grid)));
      shotsUntilDrop--;
    }else {
    	// a tap on the cannon area swaps the current and the next bubble
    	float tx = input.position.x;
    	float ty = input.position.y;
    	// The hit box spans from the minimum to the maximum edge of both the current bubble's cell
    	// and the scaled next-bubble cell, so one rectangle covers both.
    	boolean touchIn = MathUtil.isInRange(tx, Math.min(GameLayout.width / 2f - grid.cellSize / 2f, GameConfig.puzzleNextBubbleX - grid.cellSize * GameConfig.puzzleNextBubbleScale / 2f), Math.max(GameLayout.width / 2f + grid.cellSize / 2f, GameConfig.puzzleNextBubbleX + grid.cellSize * GameConfig.puzzleNextBubbleScale / 2f )) &&
    			MathUtil.isInRange(ty, Math.min(ceilingY - grid.cellSize / 2f, ceilingY+ GameConfig.puzzleNextBubbleOffsetY - grid.cellSize * GameConfig.puzzleNextBubbleScale / 2f),
    			Math.max(ceilingY + grid.cellSize / 2f, ceilingY + GameConfig.puzzleNextBubbleOffsetY + grid.cellSize * GameConfig.puzzleNextBubbleScale / 2f));
    	// Swapping requires puzzleSwapEnabled and a non-null current bubble. The two colors are
    	// exchanged in place, so the shot counter is unchanged.
    	if (touchIn && GameConfig.puzzleSwapEnabled && input.isJustReleased() && currentBubble != null) {
    		cannon.startReplace();
    		Bubble.Type t = currentBubble;
    		currentBubble = nextBubble;
    		nextBubble = t;
    	}
    } 

    // The aim is clamped to within maxAimAngle of straight down, so shots cannot go flat or upward.
    Vector2 aimDirection = MathUtil.clampVectorAngle(aimVector(input.position.x, input.position.y), new Vector2(0,-1), GameConfig.maxAimAngle);
    // The guide line passes through the cannon point and a point one unit along the clamped
    // direction.
    aimGuide.placeAlongLine(grid, GameLayout.width / 2f , ceilingY, GameLayout.width / 2f+ aimDirection.x, ceilingY+aimDirection.y);
    
    // The resolver gets the loose and popping lists, grid and flood fill each frame; its
    // removedCount, bubblesCleared and group counters are read after this call.
    movingBubbles.resolveShot(looseBubbles, poppingBubbles, grid, floodFill, params.maxSpeed, params.bounce, deltaTime);

    // After removals, when the subclass waits for input, any held color whose group has left the
    // grid is replaced by a present one.
    if (movingBubbles.removedCount > 0 && isWaitingForInput()) {
      Array<Group> gridGroups = groupFinder.findGroups(grid);
      if (!gridGroups.contains(Bubble.toGroup(currentBubble), false)) {
        currentBubble = Bubble.toType(BubbleGridUtils.randomGroup(gridGroups));
      }
      if (!gridGroups.contains(Bubble.toGroup(nextBubble), false)) {
        nextBubble = Bubble.toType(BubbleGridUtils.randomGroup(gridGroups));
      }
    }

    if (movingBubbles.bubblesCleared) {
      moveCount++;

      // A drop sets floorY one row height (cellSize * cellAspect) below the ceiling, so later
      // frames scroll down to it; e.g. a gap of 120 with cellSize 40 and aspect 0.9 gives
      // dangerRows round(2.7 - 1) = 2.
      if (shotsUntilDrop == 0) {
        dropCount++;
        floorY = ceilingY - (grid.cellSize * grid.cellAspect);
        shotsUntilDrop = dropInterval;
        dangerRows = Math.round((getLineGap() / grid.cellSize) * grid.cellAspect - 1);
      }

      // An empty grid wins before the breach test; otherwise a breached line loses.
      if (BubbleGridUtils.countBubbles(grid) == 0) {
        nextState = GameMode.State.WON;
        grid.clearCells();
      } else if (isLineBreached()) {
        nextState = GameMode.State.LOST;
      }
    }

    // Target height moves down by scrollSpeed * deltaTime, clamped to [floorY, ceilingTop]; e.g.
    // ceilingY 700, floorY 660, speed 50, dt 0.1 gives 695.
    nextCeilingY = ceilingY;
    float oldCeilingY = nextCeilingY;
    nextCeilingY = MathUtil.clamp(nextCeilingY - params.scrollSpeed * deltaTime, floorY, params.ceilingTop);
    // Breach is rechecked on the frame the descent reaches floorY, so a drop alone can lose the
    // level.
    if (oldCeilingY > floorY && nextCeilingY == floorY) {
      if (isLineBreached()) {
        nextState = GameMode.State.LOST;
      }
    }

    // Grid and loose bubbles are eased toward their cells with the same strength and damping every
    // frame.
    for (int row = 0; row < grid.rows; row++) {
      for (int col = 0; col < grid.columns; col++) {
        BubbleState state = grid.getCell(col, row);
        if (state != null) {
          Bubble.steerTowardCell(state, grid, GameConfig.steerStrength, GameConfig.steerDamping, deltaTime);
        }
      }
    }

    for (BubbleState loose : looseBubbles) {
      Bubble.steerTowardCell(loose, grid, GameConfig.steerStrength, GameConfig.steerDamping, deltaTime);
    }

    groupFinder.updateBubbles(grid);

    return nextState;
  }

  /**
   * Posts level stats from the resolver's counters, resets the resolver, then moves every grid
   * bubble into looseBubbles so they fall.
   */
  public void clearGrid() {
	  BubbleStatsEvent gameStatsEvent = EventFactory.obtain(BubbleStatsEvent.class);
	  gameStatsEvent.roofMoves = dropCount; 
	  gameStatsEvent.shots = moveCount;
	  gameStatsEvent.level = levelIndex;
	  gameStatsEvent.falls = movingBubbles.orphanGroups;
	  gameStatsEvent.pops = movingBubbles.poppedGroups;
	  gameStatsEvent.idleShots = movingBubbles.idleShots;
	  events.post(gameStatsEvent);

    eventCount++;
    // Reset comes after the stats are read because those counters live in the resolver.
    movingBubbles.reset();
    for (int row = 0; row < grid.rows; row++) {
      for (int col = 0; col < grid.columns; col++) {
        BubbleState state = grid.getCell(col, row);
        if (state != null) {
          grid.setCell(col, row, null);
          looseBubbles.add(state);
        }
      }
    }

    // shuffle the order in which the loose bubbles fall
    for (int i = 0; i < looseBubbles.size / 2; i++) {
      // Only the first size/2 positions swap with a random index; with fewer than two bubbles the
      // loop does not run.
      int j = MathUtil.randomIntUpTo(looseBubbles.size - 1);
      BubbleState temp = looseBubbles.get(i);
      looseBubbles.set(i, looseBubbles.get(j));
      looseBubbles.set(j, temp);
    }

  }

  @Override
  public final void act(float deltaTime) {
    // While dismissed, nothing updates, including input and animations.
    if (dismissed) {
      return;
    }
    input.update();
    GameMode.State oldState = state;

    switch (state) {
      case ONGOING:
        state = updateFrame(deltaTime);
        break;
      case INSTR:
        // Any press leaves INSTR; meanwhile the guide swings toward a point 100 units below the
        // cannon.
        GameMode.State nextState =  input.down ? GameMode.State.ONGOING : GameMode.State.INSTR;
        aimGuide.placeAlongLine(grid, GameLayout.width / 2f, ceilingY, getSwayX(), ceilingY - 100);
        state = nextState;
        break;
      case LOST:
        state = GameMode.State.LOST;
        break;
      case WON:
        state = GameMode.State.WON;
        break;
      default:
        break;
    }

    // Comparing with oldState posts the win event only on the ONGOING to WON transition, not on
    // later WON frames.
    if (state == GameMode.State.WON && oldState == GameMode.State.ONGOING) {
      BubbleIndexEvent levelEndEvent = EventFactory.obtain(BubbleIndexEvent.class);
      levelEndEvent.level = levelIndex;
      levelEndEvent.roofMoves = dropCount;
      levelEndEvent.shots = moveCount;
      levelEndEvent.falls = movingBubbles.orphanGroups;
      levelEndEvent.pops = movingBubbles.poppedGroups;
      levelEndEvent.idleShots = movingBubbles.idleShots;
      events.post(levelEndEvent);
      eventCount++;
    }

    // Likewise the loss clears the grid once, on the transition frame.
    if (state == GameMode.State.LOST && oldState == GameMode.State.ONGOING) {
      clearGrid();
    }

    // Fall, pop and cannon animations keep running in every state, so the cleared bubbles still
    // fall after a loss.
    popView.update(deltaTime);
    looseBubbleView.update(deltaTime);
    cannon.update(deltaTime, ceilingY);
    elapsed += deltaTime;
  }

  private void drawBubble(com.badlogic.gdx.graphics.g2d.Batch batch, float x, float y, Type type) {
    if (GameConfig.fadedBubbles) {
      // When fadedBubbles is set, bubbles are drawn at quarter alpha and enlarged by the bounce
      // factor. Full alpha is restored afterwards for the rest of the batch.
      batch.setColor(1, 1, 1, 0.25f);
      RegionDrawer.draw(batch, x, y, grid.getScaledCellSize() + (grid.getScaledCellSize() * params.bounce),
              Assets.getBubbleTexture(type));
      batch.setColor(1, 1, 1, 1);
    } else {
      RegionDrawer.draw(batch, x, y, grid.getScaledCellSize() * 1f,
              Assets.getBubbleTexture(type));
    }
  }

  private void drawBubbles(com.badlogic.gdx.graphics.g2d.Batch batch, Array<BubbleState> states) {
    for (BubbleState state : states) {
      drawBubble(batch, state.position.x, state.position.y, state.type);
    }
  }

  /**
   * Subclass hook; when true, held colors are refreshed after bubbles are removed.
   */
  public abstract boolean isWaitingForInput();
  

  /**
   * Subclass hook; gates entering INSTR and drawing the aim guide.
   */
  public abstract boolean isReadyToAim();
  
  /**
   * Later draws land on top: warning line, grid, roof (hidden once won or lost), shots, loose and
   * popping bubbles, guide, cannon, then hand.
   */
  @Override
  public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float deltaTime) {
	  if (warningTexture != null) {
		    batch.draw(warningTexture,
		      GameLayout.width / 2f - warningTexture.regionWidth / 2 - GameConfig.puzzleLineExtraWidth / 2f,
		      ceilingY - params.lineOffset + GameConfig.puzzleLineShiftY,
		      warningTexture.regionWidth + GameConfig.puzzleLineExtraWidth,
		      warningTexture.regionHeight);
		  }
	  for (int row = 0; row < grid.rows; row++) {
		    for (int col = 0; col < grid.columns; col++) {
		      BubbleState state = grid.getCell(col, row);
		      if (state != null) {
		        drawBubble(batch, state.position.x, state.position.y, state.type);
		      }
		    }
		  }
    if (state != GameMode.State.WON && state != GameMode.State.LOST) {
      batch.draw(roofTexture,
        GameLayout.width / 2f - roofTexture.regionWidth / 2 - GameConfig.roofExtraWidth / 2f,
        GameConfig.roofY - roofTexture.regionHeight - 1,
        roofTexture.regionWidth + GameConfig.roofExtraWidth,
        roofTexture.regionHeight);
    }
   
    drawBubbles(batch, movingBubbles.bubbles);
    drawBubbles(batch, looseBubbles);
    drawBubbles(batch, poppingBubbles);

    if (state == GameMode.State.INSTR && isReadyToAim()) {
      // The instruction guide uses the sprite array indexed by the current color's ordinal.
      aimGuide.draw(batch, 15, Assets.bubbleSprites[currentBubble.ordinal()]);
    }

    if (state == GameMode.State.ONGOING && currentBubble != null && aimState != AimState.NONE) {
      // The guide is opaque while aim is INSIDE and 0.4 alpha otherwise; white is restored
      // afterwards.
      batch.setColor(1f, 1f, 1f, aimState == AimState.INSIDE ? 1.0f : 0.4f);
      if (isReadyToAim()) {
        aimGuide.draw(batch, 15, Assets.getBubbleTexture(currentBubble));
      }
      batch.setColor(1, 1, 1, 1);
    }

    if (state == GameMode.State.ONGOING || state == GameMode.State.INSTR) {
      cannon.setTextures(Assets.getBubbleTexture(currentBubble),
                         Assets.getBubbleTexture(nextBubble));
      cannon.draw(batch);
    }
    
    if (state == GameMode.State.INSTR && GameConfig.showAimHelp) {
    	// The hand follows the same sway as the instruction guide at a fixed height.
    	batch.draw(handTexture,
 		    getSwayX() - GameConfig.puzzleHandOffsetX, GameConfig.puzzleHandY);
   }
    
  }

/**
 * Added to the config's second count to give the shots between ceiling drops after the first.
 */
public abstract int getRowCount(int level);
}

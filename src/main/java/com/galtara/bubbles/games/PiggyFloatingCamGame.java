/*
 * Runs one level of a hex-grid bubble shooter in which the cannon follows the lowest occupied row
 * of bubbles. restart loads a level into a BubbleField and sets up the cannon, and act advances
 * everything once per frame. Each frame act updates the effect pools, reads touch input to swap or
 * fire, and tracks the cannon height. It then moves the shot in flight until resolveCollision
 * settles it and lets popCluster and explodeBomb clear bubbles. Last it drains stuck bubbles from
 * the list one at a time. BubbleLogic reports pops and drops back through onPop and onDrop, draw
 * renders the result, and setMessage resumes or ends the level after the shots run out.
 */
package com.galtara.bubbles.games;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.Highlight;
import com.galtara.bubbles.events.BubbleCountEvent;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.bubbles.events.SwapEvent;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.PiggyFloatingCamMode;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.piggy.BubbleTypes;
import com.galtara.piggy.SoundFx;
import com.galtara.piggy.SpriteHelper;
import com.galtara.piggy.bubs.BubbleFactory;
import com.galtara.piggy.bubs.ColorBubble;
import com.galtara.piggy.bubs.FoamBubble;
import com.galtara.piggy.bubs.MoldBubble;
import com.galtara.piggy.bubs.PlusBubble;
import com.galtara.piggy.effects.ActorEffect;
import com.galtara.piggy.effects.AnimatedEffect;
import com.galtara.piggy.effects.Bouncer;
import com.galtara.piggy.effects.EffectManager;
import com.galtara.piggy.effects.FadeOverlay;
import com.galtara.piggy.effects.LaserBeam;
import com.galtara.piggy.effects.Spark;
import com.galtara.piggy.effects.TimedSprite;
import com.galtara.piggy.effects.WobbleActions;
import com.galtara.piggyengine.AimLine;
import com.galtara.piggyengine.BubGroup;
import com.galtara.piggyengine.BaseBubble;
import com.galtara.piggyengine.BubbleField;
import com.galtara.piggyengine.BubbleLogic;
import com.galtara.piggyengine.Cell;
import com.galtara.piggyengine.GroupFilter;
import com.galtara.piggyengine.GroupSet;
import com.galtara.piggyengine.HexGrid;
import com.galtara.piggyengine.LinearMover;
import com.galtara.piggyengine.Particle;
import com.galtara.piggyengine.Shot;
import com.galtara.piggyengine.ParticleSpawner;
import com.galtara.util.MathUtil;
import com.galtara.util.TouchState;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.OutOfShotsEvent;
import com.galtara.util.events.ScoreChangedEvent;
import com.galtara.util.events.UpdateMovesEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class PiggyFloatingCamGame extends BaseBubbleMode implements MessagePanel, BubbleLogic.Listener {

	/**
	 * act runs its input, scoring and height-tracking block only when the state is not PAUSED, and
	 * it stops tracking the cannon height once WON or LOST. LIMBO is entered when the shots run
	 * out and is left only through setMessage.
	 */
	public enum State { PAUSED, OVERVIEWING, ONGOING, LIMBO, WON, LOST };

	/**
	 * These tuning values are public, static and mutable, so a change made anywhere applies to
	 * every instance of the game.
	 */
	public static int comboThreshold = 2;
	public static int initialShots = 100;
	public static int maxShots = 100;
	public static int bubbleCapacity = 100;
	public static float slideMinSpeed = 2f;
	public static float slideMaxSpeed = 3f;
	public static float cameraLerpSpeed = 0.6f;
	public static float cannonY = GameConfig.floatingCamCannonY;
	public static float cameraMinHeight = 200f;
	public static float cameraMaxHeight = 300f;
	public static float dropInterval = 0.03f;
	public static float aimRadius = 80f;
	/**
	 * setMessage increments this on each LOSE message, and nothing in this class resets it, so it
	 * keeps counting across levels and instances.
	 */
	public static int loseCount = 0;

	/**
	 * Holds the field bubbles that act updates and draw renders; landed shots are added to it, and
	 * popped bubbles or ones drifting more than 200 above the cannon are removed from it in act.
	 */
	private LinkedList<BaseBubble> bubbles;
	private BubbleField grid;
	private float lastShotX, lastShotY;
	private boolean inputBlocked;
	private BubbleLogic grabResolver;
	private Shot cannon;
	private AimLine aimTrail;
	/**
	 * Non-null only while a shot is moving. A new shot can be fired only when this is null, so at
	 * most one bubble is ever in flight.
	 */
	private BaseBubble shotBubble;
	/**
	 * Counts down every frame in act; a stuck bubble is popped only after it drops below zero,
	 * which spaces the pops by dropInterval.
	 */
	private float dropTimer;
	/**
	 * Picks the landing test in act: below 0.01 a shot lands only on an occupied cell, otherwise
	 * it snaps within a radius scaled by this value.
	 */
	private float shotPower;

	private boolean canSwap;
	private boolean slidingEnabled;
	private float slidePosition;
	private float slideVelocity;

	/**
	 * Holds whether a shot was in flight on the previous frame, so act can detect the single frame
	 * on which a shot lands.
	 */
	private boolean shotWasInFlight;

	private State playState;
	private Array<BubGroup> availableGroups;
	private int startShots;
	private int initialShotCount;
	private int shotsLeft;
	private int shotsFired;
	private int score;
	private int comboCount;
	/**
	 * Reset to zero when a shot is fired, then raised by the pop and drop counts that BubbleLogic
	 * reports, and turned into stars when that shot lands.
	 */
	private int pendingScore;
	/**
	 * Wall bounces of the current shot; calculateStars raises the pending score by up to 100
	 * percent from it.
	 */
	private int bounceCount;
	/**
	 * False while the touch is inside the swap circle around the cannon, which stops a release
	 * there from firing.
	 */
	public boolean cannonReady;
	private final float launchSpeed = 1100f;

	private TouchState inputHandler = input;
	public boolean aiming = false;
	// shots left when the last cluster was popped
	private int lastComboTurn = -1;
	/**
	 * The level number; it picks the stage in restart and is copied into every event posted.
	 */
	int turn;
	/**
	 * Multiplies the overview climb speed; a tap during the overview raises it to 4.5.
	 */
	private float overviewZoom;
	public boolean overviewDone;

	private float elapsedTime;
	/**
	 * Set on press, drag and release in act; it controls the aim line speed while the game is
	 * ONGOING.
	 */
	private AimState aimState;
	/**
	 * Dot sprites for the aim line: the six colour sprites at the named indices plus the plain
	 * particle sprite at index 6.
	 */
	private TextureRegion[] spriteByGroup;
    private TextureRegion roofSprite;
    private static int RED_SPRITE_INDEX = 0;
    private static int GREEN_SPRITE_INDEX = 1;
    private static int BLUE_SPRITE_INDEX = 2;
    private static int MAGENTA_SPRITE_INDEX = 3;
    private static int CYAN_SPRITE_INDEX = 4;
    private static int YELLOW_SPRITE_INDEX = 5;
    private static int AIM_PARTICLE_SPRITE_INDEX = 6;

	/**
	 * The level given here becomes turn, the sprite table is filled, and restart builds the first
	 * field at once.
	 */
	public PiggyFloatingCamGame(EventBus<EventFactory> events, int level) {
		super(events);
		turn = level;
		this.overviewZoom = 1.0f;
		this.overviewDone = false;
		this.elapsedTime = 0;
		this.aimState = AimState.NONE;		
		this.spriteByGroup = new TextureRegion[7];
		spriteByGroup[RED_SPRITE_INDEX] = Assets.bubbleSprites[Bubble.Group.RED.ordinal()];
        spriteByGroup[GREEN_SPRITE_INDEX] = Assets.bubbleSprites[Bubble.Group.GREEN.ordinal()];
        spriteByGroup[BLUE_SPRITE_INDEX] = Assets.bubbleSprites[Bubble.Group.BLUE.ordinal()];
        spriteByGroup[MAGENTA_SPRITE_INDEX] = Assets.bubbleSprites[Bubble.Group.MAGENTA.ordinal()];
        spriteByGroup[CYAN_SPRITE_INDEX] = Assets.bubbleSprites[Bubble.Group.CYAN.ordinal()];
        spriteByGroup[YELLOW_SPRITE_INDEX] = Assets.bubbleSprites[Bubble.Group.YELLOW.ordinal()];
        spriteByGroup[AIM_PARTICLE_SPRITE_INDEX] = Assets.atlas.findRegion("misc/aimline_particle");
        this.roofSprite = Assets.atlas.findRegion("misc/roof");
		restart();
	}

	@Override
	public final void setMessage(String message) {
		switch(message) {
		case "MOVES":
			// Continuing gives another round of shots.
			shotsLeft = shotsLeft + GameConfig.shotsPerRound;
			// Both the loaded and the next bubble are replaced with random colours still on the
			// field; if none remain, pickNextType gives null and so does createBubble.
			cannon.attachBubble(createBubble(pickNextType()));
			cannon.attachTarget(createBubble(pickNextType()));

			UpdateMovesEvent movesEvent = EventFactory.obtain(UpdateMovesEvent.class);
			movesEvent.turn = turn;
			movesEvent.setDelta(GameConfig.shotsPerRound);
			movesEvent.shotsLeft = shotsLeft;
			events.post(movesEvent);
			this.playState = PiggyFloatingCamGame.State.ONGOING;
			break;
		case "LOSE":
			// Losing pops every remaining bubble by emptying the list, then posts a stats event
			// for the level.
			loseCount++;
			this.playState  = PiggyFloatingCamGame.State.LOST;
			while(bubbles.size() > 0) {
				bubbles.pop().pop();
			}

			BubbleStatsEvent loseEvent = EventFactory.obtain(BubbleStatsEvent.class);
			loseEvent.level = turn;
			events.post(loseEvent);
			break;
		default:
			break;
		}
	}

	@Override
	public final void dismiss() {
		// Only blocks input; act still updates the effect pools but returns before any game logic.
		inputBlocked = true;
	}

	@Override
	public final void refresh() {
		inputBlocked = false;
	}

	@Override
	public final void onStart() {
		// Moves on to the next level number before rebuilding the field.
		turn++;
		restart();
	}

	@Override
	public final void restart() {
	    int levelCount = Assets.floatingCamWad.getSize(0);
	    // Maps the level number onto a stage index in the wad. For example, with 10 stages, level
	    // 3 gives (0*50 + 2) % 10 = 2, and level 12 gives (1*50 + 11) % 10 = 1.
	    int stage = ((turn - 1) / levelCount * 50 + (turn - 1)) % levelCount;
		BubbleTypes types = new BubbleTypes(Assets.floatingCamWad.loadLevel(0, stage));
		shotBubble = null;
		cannonReady = true;
		overviewDone = true;
		bubbles = new LinkedList<>();
		grid = new BubbleField((types.bubble).height, (types.bubble).width + types.capacity() + 20, (GameLayout.width) / (types.bubble).height);
		grabResolver = new BubbleLogic(grid);
		grabResolver.listener = this;
		slidingEnabled = false;
		// The sliding cannon starts at the centre of the field and moves at 90 units per second
		// when sliding is on.
		slidePosition = grid.getWidth() / 2.0f;
		slideVelocity = 90f;
		dropTimer = 0.0f;
		shotPower = 0.0f;
		overviewDone = false;
		aiming = false;
		// The shot budget comes from the level data, so startShots, shotsLeft and initialShotCount
		// all begin equal.
		startShots = (types.capacity());
		shotsFired = 0;
		shotsLeft = (types.capacity());
		initialShotCount = shotsLeft;
		loadBubbles(types);
		score = 0;
		comboCount = 0;
		lastComboTurn = -1;
		overviewZoom = 1.0f;
		// The two movers drive the loaded and the next bubble relative to the cannon.
		LinearMover startPoint = new LinearMover(0, 0, 0, 0);
        LinearMover endPoint = new LinearMover(70, 70, 70, 70);
        // The cannon asks this for each new bubble and gets null once no shots remain, so no
        // bubble is queued past the budget.
        cannon = new Shot(GameLayout.width * .5f, cannonY, startPoint, endPoint) {
            @Override
            public final BaseBubble createBubble() {
                return shotsLeft > 0 ? createNextBubble() : null;
            }
        };
        cannon.launched = false;
        cannon.arcAngle = 160f;
        // This first random pair is replaced just below; the level's own first and second types
        // are used when given, and otherwise random field colours are used.
        cannon.attachBubble(createNextBubble());
        cannon.attachTarget(createNextBubble());
        cannon.radius = 0;
		com.galtara.piggy.bubs.Bubble.Type nextType = types.secondType() != null ? types.secondType() : pickNextType();
		com.galtara.piggy.bubs.Bubble.Type targetType = types.firstType() != null ? types.firstType() : pickNextType();
		cannon.attachBubble(createBubble(targetType));
		cannon.attachTarget(createBubble(nextType));

		aimTrail = new AimLine(GameConfig.floatingCamAimBounces);
		aimTrail.frame = 0;
		// PAUSED holds until the end of restart, where the row check below chooses between
		// OVERVIEWING and ONGOING.
		playState = State.PAUSED;
		elapsedTime = 0;

		availableGroups = new Array<>();
		// Only the groups ordered before SPECIAL1 count as colours, and a colour is kept only if
		// at least one bubble of it is on the field.
		for(int i = 0; i < BubGroup.SPECIAL1.ordinal(); i++) {
			if(grid.countOf(BubGroup.at(i)) > 0) {
				availableGroups.add(BubGroup.at(i));
			}
		}

		// Sets both the minimum and the maximum highlight scale to the cell size.
		Highlight.maxScale = (Highlight.minScale = grid.grid.cellSize) * 1.0f;

		// A level whose lowest occupied row index is above 12 starts with the overview climb;
		// otherwise play starts at once.
		playState = isDangerous(grid) ? State.OVERVIEWING : State.ONGOING;
		BubbleCountEvent countEvent = EventFactory.obtain(BubbleCountEvent.class);
		countEvent.level = turn;
		countEvent.moves  = shotsLeft;
		events.post(countEvent);
		aimState = AimState.NONE;
	}

	/**
	 * Copies the level tiles into the grid and the bubble list. A tile value above zero indexes
	 * the label table at value minus one, zero gives no label, and tiles whose label parses to no
	 * type stay empty.
	 */
	private void loadBubbles(BubbleTypes types) {
		for(int j = 0; j < types.bubble.width; j++) {
			for(int i = 0; i < types.bubble.height; i++) {
				int tile = types.bubble.tileAt(i, j);
				String label = tile > 0 ? ((types.bubble).labels[tile - 1]) : null;
				com.galtara.piggy.bubs.Bubble.Type type = BubbleTypes.parseType(label);
				if (type != null) {
					com.galtara.piggy.bubs.Bubble b = BubbleFactory.create(type);
					b.setPosition(grid.cellX(i, j), grid.rowX((float) j));
					bubbles.addFirst(b);
					grid.setBubble(i, j, b);
				}
			}
		}
	}

	@Override
	public final int getLimit() {
		return this.turn;
	}

	@Override
	public final int getStartCount() {
		return 50;
	}

	@Override
	public final Screen createScreen() {
		return null;
	}

	@Override
	public final float getCameraY() {
		return cannon.startY - 700;
	}

	@Override
	public final void abandon() {
		BubbleGame.instance.setScreen(new PiggyFloatingCamMode());
	}

	/**
	 * Counts consecutive shots that pop a cluster. For example, a pop with 10 shots left sets
	 * lastComboTurn to 10, and a pop with 9 left then raises comboCount to 2; any gap resets it to
	 * 1.
	 */
	@Override
	public final void onPop(int n) {
        if (shotsLeft == lastComboTurn - 1) {
            comboCount++;
            if (comboCount > comboThreshold) {
            }
        } else {
            comboCount = 1;
        }
        lastComboTurn = shotsLeft;
		// Pop and drop counts add up in pendingScore until the shot lands and calculateStars turns
		// them into stars.
		pendingScore += n;
	}

	@Override
	public final void onDrop(int n) {
		pendingScore += n;
	}

	/**
	 * Decides what the shot does on contact with a field bubble, or with the roof when cluster is
	 * null. It returns true when the shot has come to rest or been used up, which takes it out of
	 * flight; it returns false for an air bubble, so the shot keeps moving.
	 */
	private boolean resolveCollision(BaseBubble b, BaseBubble cluster, int col, int row) {
		boolean resolved = false;
		// The contact point is kept so act can place the score and praise effects there after the
		// shot lands.
		lastShotX = b.posX;
		lastShotY = b.posY;
        boolean isMineShot = (b != null ? com.galtara.piggy.bubs.Bubble.Type.fromIndex(b.getGroupType()) : null) == com.galtara.piggy.bubs.Bubble.Type.MINE;
		if(isMineShot) {
			if(cluster != null) {
				// A mine shot against an air bubble only pops that air bubble and keeps flying.
				if(cluster.getGroupType() == com.galtara.piggy.bubs.Bubble.Type.AIR.ordinal()) {
					grabResolver.popAtPoint(cluster.posX, cluster.posY);
					return resolved;
				}
			    // A mine shot explodes on the cell of the bubble it touched, or on the given cell
			    // when it reached the roof.
			    explodeBomb(b, grid.toColumn(cluster.posX, cluster.posY), grid.toRow(cluster.posY));
			} else {
			    explodeBomb(b, col, row);
			}
			resolved = true;
		} else if(cluster != null) {
			switch(com.galtara.piggy.bubs.Bubble.Type.fromIndex(cluster.getGroupType())) {
			case MINE:
			    explodeBomb(cluster, grid.toColumn(cluster.posX, cluster.posY), grid.toRow(cluster.posY));
			    break;
			case VENT:
				break;
			// A magic bubble takes the shot's first colour group, draws bolts from itself to every
			// bubble of that colour, pops itself, then detaches all bubbles of that colour for the
			// timed drop.
			case MAGIC: {
				EffectManager.showOverlay();
				float tx = cluster.posX, ty = cluster.posY;
				BubGroup targetGroup = b.groups.first();
				SoundFx.playSound("electric");
				EffectManager.spawnBolt(tx, ty, tx, ty);
				for(int j = 0; j < grid.grid.rows; j++) {
					for(int i = 0; i < grid.cellsInRow(j); i++) {
						BaseBubble other = grid.getBubble(i, j);
						if(other != null && other.groups.contains(targetGroup)) {
							EffectManager.spawnBolt(tx, ty, grid.cellX(i, j), grid.rowX((float) j));
						}
					}
				}
				grabResolver.popAtPoint(cluster.posX, cluster.posY);

				// detach every bubble sharing the shot's colour
				BubGroup detachGroup = b.groups.first();
				for(int j = 0; j < grabResolver.field.grid.rows; j++) {
					for(int i = 0; i < grabResolver.field.grid.cols; i++) {
						BaseBubble other = grabResolver.field.getBubble(i, j);
						if(other != null && other.groups.contains(detachGroup)) {
							grabResolver.field.setBubble(i, j, null);
							grabResolver.field.enqueue(other, i, j);
							// Stuck bubbles are popped one at a time by the drop timer at the end
							// of act, not at once.
							other.stuck = true;
						}
					}
				}
				grabResolver.dropFloating();

				// The shot itself is used up by the magic bubble rather than placed.
				b.pop();
				return true;
			}
			// A row-clearing bubble detaches every bubble in its row for the timed drop, pops the
			// shot, and lets any bubbles cut loose fall.
			case ROW_CLEARING: {
		        int cloudRow = grid.toRow(cluster.posY);
                EffectManager.showOverlay();
                SoundFx.playSound("electric");
                EffectManager.spawnBolt(0, cluster.posY, grid.getWidth(), cluster.posY);
                EffectManager.spawnBolt(grid.getWidth(), cluster.posY, 0, cluster.posY);
                for(int i = 0; i < grid.grid.cols; i++) {
                    BaseBubble other = grid.getBubble(i, cloudRow);
                    if(other != null) {
                        grid.setBubble(i, cloudRow, null);
                        grid.enqueue(other, i, cloudRow);
                        other.stuck = true;
                    }
                }
                b.pop();
                grabResolver.dropFloating();
                return true;
			}
			// Air bubbles pop on contact and return false, so the shot continues on its path.
			case AIR:
				grabResolver.popAtPoint(cluster.posX, cluster.posY);
				return resolved;
			// A colour shot sticks into the cell, is slowed to a tenth of its speed, and is
			// attached to a new mold bubble that records the shot's type; a mine shot is slowed
			// and placed like a normal shot.
			case MOLD: {
				if(b.getGroupType() != com.galtara.piggy.bubs.Bubble.Type.MINE.ordinal()) {
					SoundFx.playSound("mold_stick");
					b.velX = (float) ((b.velX) * 0.1d);
					b.velY = (float) ((b.velY) * 0.1d);
					grid.setBubble(col, row, b);
					MoldBubble mold = new MoldBubble(com.galtara.piggy.bubs.Bubble.Type.MOLD);
					mold.sourceType = com.galtara.piggy.bubs.Bubble.Type.fromIndex(b.getGroupType());
					mold.playAnimation("form", 15, Animation.PlayMode.NORMAL);
					b.attachTo(mold);
				} else {
					b.velX = (float) ((b.velX) * 0.1d);
					b.velY = (float) ((b.velY) * 0.1d);
					popCluster(b, col, row);
				}
				return true;
			}
			default:
				// Any ordinary bubble: the shot is slowed to a tenth of its speed so it settles
				// into its cell, then placed and matched.
				b.velX = (float) ((b.velX) * 0.1d);
				b.velY = (float) ((b.velY) * 0.1d);
				popCluster(b, col, row);
				return true;
			}
			// mines and vents shred a coloured shot; a mine shot sticks instead
			if(b.getGroupType() != com.galtara.piggy.bubs.Bubble.Type.MINE.ordinal()) {
				// This cast assumes a non-mine shot is a ColorBubble.
				ColorBubble p = (ColorBubble) b;
				p.forcePop();
				SoundFx.playSound("vent_shred");
			} else {
				b.velX = (float) ((b.velX) * 0.1d);
				b.velY = (float) ((b.velY) * 0.1d);
				popCluster(b, col, row);
			}
			resolved = true;
		} else {
			popCluster(b, col, row);
			resolved = true;
		}
		return resolved;
	}

	/**
	 * Pops the cell the mine hit and each of its six hex neighbours that holds a bubble, with
	 * sparkles on each, then pushes nearby bubbles away.
	 */
	private void explodeBomb(BaseBubble mine, int col, int row) {
	    mine.pop();
	    SoundFx.playSound("bomb_boom");
        if(grid.getBubble(col, row) != null) {
            grabResolver.popAt(col, row);
            EffectManager.spawnSparkles(grid.cellX(col, row), grid.rowX((float) row));
        }
        for(int i = 0; i < 6; i++) {
            int ci = HexGrid.neighborCol(col, row, i);
            int cj = HexGrid.neighborRow(row, i);
            if(grid.getBubble(ci, cj) != null) {
                grabResolver.popAt(ci, cj);
                EffectManager.spawnSparkles(grid.cellX(ci, cj), grid.rowX((float) cj));
            }
        }
        // The push covers a 6 by 6 window of offsets from -3 to 2 around the mine's cell.
        for(int j = -3; j < 3; j++) {
            for(int i = -3; i < 3; i++) {
                BaseBubble other = grid.getBubble(col + i, row + j);
                if(other != null) {
                    float dx = other.posX - mine.posX, dy = other.posY - mine.posY;
                    float d = (float) Math.sqrt(dx * dx + dy * dy);
                    // The push is (dx, dy) / d squared times 100000, so its size is 100000 / d; a
                    // bubble 50 units away gains 2000 units of speed.
                    other.velX += (dx / (d * d)) * 100000;
                    other.velY += (dy / (d * d)) * 100000;
                }
            }
        }
	}
	
	// places the shot, pops its cluster and lets the neighbours react to it
	private void popCluster(BaseBubble b, int col, int row) {
        BubbleField f = grabResolver.field;
        BubbleLogic r = grabResolver;
        int n = 0;
        r.field.setBubble(col, row, b);
        // Landing can remove the bubble from its cell, in which case there is nothing to match.
        b.onLand();
        if(r.field.getBubble(col, row) == null) {
            return;
        }
        BaseBubble d = r.field.getBubble(col, row);
        GroupSet target = d.groups;
        GroupFilter pred = new GroupFilter(r, target);
        // Flood-fills from the landed cell over bubbles that share its groups and returns the size
        // of the connected group, marking the cells it reached.
        n = r.visited.fill(r.field.grid.view, col, row, true, pred);
        // Only groups of three or more pop, the shot included.
        if(n >= 3) {
            boolean[][] matches = r.visited.visited;
            for(int j = 0; j < r.field.grid.rows; j++) {
                for(int i = 0; i < r.field.grid.cols; i++) {
                    BaseBubble bi = r.field.getBubble(i, j);
                    if(matches[i][j]) {
                        r.field.setBubble(i, j, null);
                        r.field.enqueue(bi, i, j);
                        // Matched bubbles leave the grid at once but wait in the pending list and
                        // pop later, one per drop interval.
                        bi.stuck = true;
                    } else {
                        if(bi != null) {
                            boolean neighbors = false;
                            // Hex rows are offset, so even rows take the diagonal neighbours at i
                            // - 1 and i, while odd rows take them at i and i + 1.
                            if((j & 1) == 0) {
                                if (r.visited.isMarked(i - 1, j - 1)
                                        || r.visited.isMarked(i    , j - 1)
                                        || r.visited.isMarked(i - 1, j    )
                                        || r.visited.isMarked(i + 1, j    )
                                        || r.visited.isMarked(i - 1, j + 1)
                                        || r.visited.isMarked(i    , j + 1)) {
                                    neighbors = true;
                                }
                            } else {
                                if (r.visited.isMarked(i,     j - 1)
                                        ||  r.visited.isMarked(i + 1, j - 1)
                                        ||  r.visited.isMarked(i - 1, j    )
                                        ||  r.visited.isMarked(i + 1, j    )
                                        ||  r.visited.isMarked(i,     j + 1)
                                        ||  r.visited.isMarked(i + 1, j + 1)) {
                                    neighbors = true;
                                }
                            }
                            if(neighbors) {
                                // Each surviving bubble next to a popped one is told it was hit by
                                // the landed bubble.
                                bi.onCollide(d);
                            }
                        }
                    }
                }
            }

            if(r.listener != null) {
                r.listener.onPop(n);
            }

            // Runs only after a pop, so bubbles cut off from the top fall away.
            r.dropFloating();
        }
        // If the shot still sits in its cell, each of its six neighbours reacts to it being
        // attached.
        if(f.getBubble(col, row) != null) {
            for(int i = 0; i < 6; i++) {
                BaseBubble other = f.getNeighbor(col, row, i);
                if(other != null) {
                    switch(com.galtara.piggy.bubs.Bubble.Type.fromIndex(other.getGroupType())) {
                    // A soap neighbour turns into foam, and the shot is attached to a new foam
                    // bubble that records the shot's type.
                    case SOAP: {
                        com.galtara.piggy.bubs.Bubble f0 = BubbleFactory.create(com.galtara.piggy.bubs.Bubble.Type.FOAM);
                        f0.playAnimation("from_soap", 15, Animation.PlayMode.NORMAL);
                        SoundFx.playSound("foam");
                        other.attachTo(f0);
                        FoamBubble fz = new FoamBubble(com.galtara.piggy.bubs.Bubble.Type.FOAM);
                        fz.sourceType = com.galtara.piggy.bubs.Bubble.Type.fromIndex(b.getGroupType());
                        fz.playAnimation("form", 15, Animation.PlayMode.NORMAL);
                        b.attachTo(fz);
                        break;
                    }
                    default:
                        break;
                    }
                    f.getNeighbor(col, row, i).onBubbleAttach(b);
                }
            }
        }
	}

    @Override
    public final GameName getGameName() {
        return GameName.PIGGY_FLOATING_CAM;
    }

    /**
     * The area used to cull drawing and to decide which bubbles get physics. It spans the full
     * field width, from one screen height below the cannon up to 300 above it.
     */
    private Rectangle getAimArea() {
		return new Rectangle(0, cannon.startY - GameLayout.height,
				grid.getWidth(),
				GameLayout.height + 300
                );
	}

	/**
	 * Advances one frame in this order: effect pools, input and state changes, cannon height,
	 * cannon motion, aim line trace, the shot in flight, grid physics, and finally the bubble list
	 * with its timed drops.
	 */
	@Override
	public final void act(float delta) {
		Rectangle aim = getAimArea();

		// spawn new particles at the emitter's rate
		ParticleSpawner emitter = EffectManager.getInstance().configuredFallingPool;
		// Fractional spawns carry over between frames. For example, at rate 30 and delta 1/60 the
		// accumulator gains 0.5, so a particle appears every other frame.
		emitter.accumulator += emitter.rate * delta;
		int spawnCount = (int) emitter.accumulator;
		for(int i = 0; i < spawnCount; i++) {
			float angle = MathUtil.randomFloatBetween(emitter.minAngle, emitter.maxAngle);
			float baseX = emitter.x;
			float spawnX = MathUtil.randomFloatBetween(-emitter.spread, emitter.spread) + baseX;
			Particle particle = (Particle) emitter.pool.obtain();
			if(particle != null) {
				particle.setPosition(spawnX, emitter.y).setDirection(-angle);
				emitter.add(particle);
			}
		}
		emitter.accumulator -= (float) spawnCount;

		// Most pools are culled to the aim area; falling particles and small timed sprites get
		// null and are updated everywhere.
		EffectManager.getInstance().ringPool.update(delta, aim);
		EffectManager.getInstance().animatedPool.update(delta, aim);
		EffectManager.getInstance().timedPool.update(delta, aim);
		EffectManager.getInstance().sparkPool.update(delta, aim);
		EffectManager.getInstance().splashPool.update(delta, aim);
		EffectManager.getInstance().bouncerPool.update(delta, aim);
		EffectManager.getInstance().actorPool.update(delta, aim);
		EffectManager.getInstance().fallingPool.update(delta, null);
		EffectManager.getInstance().smallTimedPool.update(delta, null);
		EffectManager.getInstance().batch.update(delta);
		if(EffectManager.getInstance().overlay != null) {
			EffectManager.getInstance().overlay.update(delta);
		}

        // While input is blocked only the effects run; the shot, the cannon and the field all
        // freeze.
        if (this.inputBlocked) return;

		inputHandler.update();
		BubbleField field = grid;

		// sliding cannon
		if(slidingEnabled) {
			slidePosition += slideVelocity * delta;
			// The slide position bounces between 50 and the field width minus 50 by flipping the
			// sign of the velocity at each edge.
			if(slidePosition < 50f) {
				slidePosition = 50f;
				slideVelocity *= -1f;
			}
			if(slidePosition > grid.getWidth() - 50f) {
				slidePosition = grid.getWidth() - 50f;
				slideVelocity *= -1f;
			}
			cannon.aimAt(slidePosition, cannon.startY + -200f);
		}

        // A press above the cannon's y does not start aiming; a press below it aims, marked
        // OUTSIDE when the cannon is out of bounds.
        if(inputHandler.isJustPressed()) {
            if(inputHandler.position.y < cannon.startY) {
                aimState = cannon.isOutOfBounds() ? AimState.OUTSIDE : AimState.INSIDE;
            } else {
                aimState = AimState.NONE;
            }
        }
        if(inputHandler.down && aimState != AimState.NONE) {
            aimState = cannon.isOutOfBounds() ? AimState.OUTSIDE : AimState.INSIDE;
        }
        if(inputHandler.isJustReleased()) {
            aimState = AimState.NONE;
        }
        // The aim line runs at full speed inside bounds, at half speed outside, and stops when not
        // aiming or not ONGOING.
        if(aimState != AimState.NONE && playState == State.ONGOING) {
            aimTrail.speed = aimState == AimState.OUTSIDE ? 0.5f : 1f;
        } else {
			aimTrail.speed = 0;
		}

        if (playState != State.PAUSED) {
        	switch(playState) {
            case ONGOING:
                Vector2 touch = inputHandler.position;
                float tx = touch.x, ty = touch.y;
                // Worked out each frame from the current touch, so a release inside the swap
                // circle cannot also fire.
                cannonReady = !isNearCannon(tx, ty);
                // With no touch and no aim flag, the cannon rests 70 below its start point.
                if(!inputHandler.down && !aiming) {
                	cannon.moveTo(cannon.startX, cannon.startY - 70.0f);
                }
                // Any touch during play stops the sliding cannon for the rest of the level.
                if(inputHandler.down && playState == State.ONGOING) {
                	slidingEnabled = false;
                }
                if(inputHandler.down) {
                    if(!isNearCannon(tx, ty)) {
                        cannon.moveTo(tx, ty);
                    }
                }
                if(inputHandler.isJustReleased()) {
                    float px = cannon.getX() - tx, py = cannon.getY() - ty;
                    float cs = grid.grid.cellSize;
                    // Releasing inside the swap circle exchanges the loaded and next bubbles and
                    // posts a swap event instead of firing.
                    if(cannon.attachedBubble != null && isNearCannon(tx, ty)) {
                        BaseBubble swap = cannon.hitBubble;
                        cannon.attachBubble(cannon.attachedBubble);
                        cannon.attachTarget(swap);
                        SoundFx.playSound("swap");
                        SwapEvent swapEvent = EventFactory.obtain(SwapEvent.class);
                        swapEvent.turn = turn;
                        events.post(swapEvent);
                    } else {
                        // ignore releases inside the cannon radius or outside its firing arc
                        Vector2 toTouch = new Vector2(tx - cannon.startX, ty - cannon.startY);
                        // Limits firing to an arc centred straight down. With arcAngle 160 the
                        // allowed angles run from 190 to 350 degrees; with radius 0, as set in
                        // restart, the distance test never rejects a touch.
                        float minAngle = 180.0f + (180.0f - cannon.arcAngle) / 2.0f;
                        float maxAngle = 360.0f - (180.0f - cannon.arcAngle) / 2.0f;
                        float touchAngle = toTouch.angle();
                        float touchDist2 = toTouch.dot(toTouch);
                        float radius = cannon.radius;
                        boolean inDeadZone = touchDist2 < cannon.radius * radius || touchAngle < minAngle || touchAngle > maxAngle;
                        // The release must also be more than one cell size away from the cannon's
                        // current position.
                        if(!inDeadZone && ((px * px + py * py) > cs * cs)) {
                            cannon.aimAt(tx, ty);
                            // Fires only when the release is outside the swap circle, a bubble is
                            // loaded, and no shot is already moving.
                            if(cannonReady && cannon.isAttached() && shotBubble == null) {
                                shotsFired++;
                                Shot barrel = cannon;
                                BaseBubble swap = barrel.hitBubble;
                                barrel.attachBubble(barrel.attachedBubble);
                                // The next bubble moves into the loaded slot and a new next is
                                // created. It is null when no shots remain, because shotsLeft is
                                // checked before it is decremented.
                                barrel.attachTarget(barrel.createBubble());
                                if(barrel.mover != null) {
                                    barrel.mover.restart();
                                }
                                if(barrel.fallbackMover != null) {
                                    barrel.fallbackMover.restart();
                                }
                                if(swap != null) {
                                    swap.posX = barrel.getX();
                                    swap.posY = barrel.getY();
                                    // Launch speed is the aim direction times launchSpeed plus the
                                    // cannon's own motion, so a moving cannon adds its velocity to
                                    // the shot.
                                    swap.velX = (barrel.direction.x) * launchSpeed + barrel.vx;
                                    // For example, direction (0, -1) with the cannon moving at vy
                                    // -60 gives a shot velY of -1160.
                                    swap.velY = (barrel.direction.y) * launchSpeed + barrel.vy;
                                }
                                shotBubble = swap;
                                shotsLeft--;

                                UpdateMovesEvent movesEvent = EventFactory.obtain(UpdateMovesEvent.class);
                                movesEvent.turn = turn;
                                movesEvent.setDelta(-1);
                                movesEvent.shotsLeft = shotsLeft;
                                events.post(movesEvent);

                                SoundFx.playSound("cannon_pop");
                                // When one shot or none remains the next slot is emptied. For
                                // example, firing with 2 left leaves 1, and only the loaded bubble
                                // stays.
                                if(shotsLeft < 2){
                                    cannon.attachTarget(null);
                                }
                                // Each shot starts its own scoring tally and bounce count.
                                pendingScore = 0;
                                bounceCount = 0;
                            }
                        }
                    }
                }

                break;
            case OVERVIEWING:
			    if(inputHandler.isJustPressed()) {
			    	// A tap during the overview speeds up the climb to 4.5 times normal, and only
			    	// ever raises the zoom.
			    	if(overviewZoom < 4.5f) {
				        overviewZoom = 4.5f;
			    	}
			    }
			    break;
            default:
                break;
		    }

            if(playState == State.ONGOING) {
                // The win and out-of-shots checks run only between shots, so a shot in flight
                // always resolves first.
                if(shotBubble == null) {
                    if(grid.count == 0) {
                        playState = State.WON;
                        cannon.attachBubble(null);
                        cannon.attachTarget(null);
                        // The win bonus is 500 per unused shot; winning with 4 shots left adds
                        // 2000.
                        score += shotsLeft * 500;
                        ScoreChangedEvent scoreEvent = EventFactory.obtain(ScoreChangedEvent.class);
                        scoreEvent.turn = turn;
                        scoreEvent.score = score;
                        events.post(scoreEvent);

                        BubbleIndexEvent indexEvent = EventFactory.obtain(BubbleIndexEvent.class);
                        indexEvent.level = turn;
                        events.post(indexEvent);
                    } else {
                        // Out of shots is declared only after the last shot has fully landed, both
                        // shotBubble null and shotWasInFlight false.
                        if(shotsLeft <= 0 && shotWasInFlight == false) {
                            // LIMBO stops both checks until setMessage brings the game back to
                            // ONGOING or ends it.
                            playState = State.LIMBO;
                            OutOfShotsEvent outEvent = EventFactory.obtain(OutOfShotsEvent.class);
                            outEvent.turn = turn;
                            outEvent.shotsLeft = shotsLeft;
                            events.post(outEvent);
                        }
                    }
                }
            }

            if(playState != State.LOST && playState != State.WON) {
                // y of the lowest occupied row, or 0 when the field is empty
                // Walks from the bottom row upward to the last non-empty row; 0 is used for an
                // empty field.
                int topRow = grabResolver.field.grid.rows - 1;
                float maxHeight;
                while (true) {
                    if(topRow < 0) {
                        maxHeight = 0.0f;
                        break;
                    }
                    if(grabResolver.field.rowCounts[topRow] > 0) {
                        maxHeight = grabResolver.field.rowX((float) topRow);
                        break;
                    }
                    topRow--;
                }
                // The cannon aims to sit a fixed gap beyond the lowest occupied row, but never
                // below floatingCamMinCannonY.
                float desiredHeight =  Math.max(maxHeight + GameConfig.floatingCamCannonGap, GameConfig.floatingCamMinCannonY);
                if(playState == State.OVERVIEWING) {
                    // The overview climb waits for its delay unless the field is short, then
                    // raises the cannon until it reaches the target and starts play.
                    if(elapsedTime > GameConfig.floatingCamOverviewDelay || desiredHeight < GameConfig.floatingCamShortFieldHeight) {
                        if(cannon.startY < desiredHeight) {
                            // The climb speed is scaled by overviewZoom, so after a tap it moves
                            // 4.5 times faster.
                            cannon.setY(cannon.startY + GameConfig.floatingCamOverviewSpeed * overviewZoom * delta);
                        } else {
                            playState = State.ONGOING;
                            overviewDone = true;
                        }
                    }
                } else {
                    // Outside the overview the cannon eases toward the target height, its step
                    // clamped to floatingCamMaxCannonSpeed per second either way.
                    float dy = (desiredHeight - cannon.startY) * GameConfig.floatingCamEaseFactor;
                    // For example, a gap of 100 with an ease factor of 0.1 asks for 10; at a max
                    // speed of 300 and delta 1/60 the clamp allows 5, so the cannon moves 5.
                    float v = dy > 0.0f ? MathUtil.clamp(dy, 0.0f, GameConfig.floatingCamMaxCannonSpeed * delta)
                                        : MathUtil.clamp(dy, -GameConfig.floatingCamMaxCannonSpeed * delta, 0.0f);
                    cannon.setY(v + cannon.startY);
                }
            }

            BaseBubble shotActor = cannon.hitBubble;
            BaseBubble targetActor = cannon.attachedBubble;
            // A loaded or next bubble whose colour has left the field is replaced with a random
            // colour still present.
            if(shotActor != null && !shotActor.groups.isEmpty() && grid.countOf(shotActor.groups.first()) == 0) {
                cannon.attachBubble(createNextBubble());
            }
            if(targetActor != null && !targetActor.groups.isEmpty() && grid.countOf(targetActor.groups.first()) == 0) {
                cannon.attachTarget(createNextBubble());
            }

			// shotWasInFlight still holds whether a shot was in flight last frame, so this runs once
			// on the frame the shot lands.
			if(shotBubble == null) {
				// Runs on the one frame where a shot has just landed: the previous frame had a
				// shot in flight and this one does not.
				if(shotWasInFlight) {
					// Each star adds 100 points. For example, 5 pending points with one bounce
					// give 7 and 2 stars, which adds 200.
					int earnedStars = calculateStars(pendingScore, bounceCount);
					score += (earnedStars * 100);
					ScoreChangedEvent scoreEvent = EventFactory.obtain(ScoreChangedEvent.class);
					scoreEvent.turn = turn;
					scoreEvent.score = score;
					events.post(scoreEvent);
				
					// Both tables are indexed by star count from 0 to 4; index 0 has no effect,
					// and praise starts at 2 stars.
					String[] scoreEffects =       { null, "effects/score1", "effects/score2", "effects/score3", "effects/score4" };
					String[] praiseEffects = { null,   null,     "effects/rating2", "effects/rating3", "effects/rating4" };
					if(earnedStars > 1) {
						TextureAtlas.AtlasRegion lb = Assets.atlas.findRegion(praiseEffects[earnedStars]);
						ActorEffect active = EffectManager.spawnActorEffect(lb, 
								lastShotX - lb.getRegionWidth() / 2 + 0.0f, 
								lastShotY - lb.getRegionHeight() / 2 + 100.0f);
						// The praise sprite starts at 3.3 times size and fully transparent, then
						// scales down and fades in after a 0.3 second delay.
						active.setScale(3.3f);
						active.setColor(1.0f, 1.0f, 1.0f, 0.0f);

						WobbleActions.Wobble fx = new WobbleActions.Wobble();
						fx.freqX = 1.0f;
						fx.freqY = 1.0f;
						fx.ampX = 1.1f;
						fx.ampY = 1.1f;
						fx.speedScale = 0.95f;
						fx.phaseX = 0;
						fx.phaseY = 0.1f;

						com.badlogic.gdx.scenes.scene2d.actions.ParallelAction actor1 = com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1.0f, 1.0f, 0.4f, null), 
								com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha(1.0f, 0.2f));
						com.badlogic.gdx.scenes.scene2d.actions.DelayAction sequence = com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.0f, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(WobbleActions.createWobble(), com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));
						com.badlogic.gdx.scenes.scene2d.actions.ParallelAction par2 = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.ParallelAction.class);
						par2.addAction(fx);
						// shakes the actor with a decaying amplitude
						par2.addAction(new com.badlogic.gdx.scenes.scene2d.Action() {
							float time = 0.0f;
							float amp = 20.0f;

							@Override
							public final boolean act(float delta) {
								// The shake amplitude shrinks by 9 percent each frame; from 20 it
								// falls to about 7.8 after 10 frames.
								amp *= 0.91f;
								actor.setRotation(
										MathUtil.sin(time * 30.0f) * amp
										);
								time += delta;
								// This action never reports completion, so it shakes until the
								// removeActor in the parallel sequence removes the actor.
								return false;
							}
						});
						par2.addAction(sequence);

						active.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f, com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(
								actor1, par2
								)));
					}
					if(earnedStars > 0) {
						TextureAtlas.AtlasRegion ma = Assets.atlas.findRegion(scoreEffects[earnedStars]);
						ActorEffect active = EffectManager.spawnActorEffect(ma, 
								lastShotX - ma.getRegionWidth() / 2 - 5.0f + 0.0f, 
								lastShotY - ma.getRegionHeight() / 2 - 50.0f + 100.0f);
						// The score badge stays hidden until the visible action runs 0.3 seconds
						// later, then wobbles and is removed.
						active.visible = false;
		
						com.badlogic.gdx.scenes.scene2d.actions.VisibleAction fade = com.badlogic.gdx.scenes.scene2d.actions.Actions.action(com.badlogic.gdx.scenes.scene2d.actions.VisibleAction.class);
						fade.visible = true;
				
						active.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence(com.badlogic.gdx.scenes.scene2d.actions.Actions.delay(0.3f, fade),
								WobbleActions.createWobble(),
								com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor()));

					}
				}
			}
		
			elapsedTime += delta;
        }

		// Updated only after the landing check above, so that check still sees the previous
		// frame's value.
		shotWasInFlight = (shotBubble != null);

		Shot barrel = cannon;
		// The cannon's velocity is its movement since the last frame divided by delta; moving 5
		// units at delta 1/60 gives 300. This velocity is added to each shot at launch.
		barrel.vx = (barrel.startX - barrel.originX) / delta;
		barrel.vy = (barrel.startY - barrel.originY) / delta;
		barrel.originX = barrel.startX;
		barrel.originY = barrel.startY;
		// When launched, the direction turns at a rate of bounceTime degrees per second. Out of
		// bounds it damps that rate by bounciness and then steers toward a point 100 below the
		// cannon; in bounds the rate is set from how far the cursor lies to the side of the
		// current direction.
		if (barrel.launched) {
			if (barrel.isOutOfBounds()) {
				barrel.direction.rotate(barrel.bounceTime * delta);
				barrel.bounceTime = barrel.bounceTime * Shot.bounciness;
				barrel.clampAngle();
				float spurX = barrel.startX, spurY = barrel.startY - 100;
				float spurRange = barrel.maxRange * 0.1f;
				Vector2 toSpur = new Vector2(spurX - barrel.startX, spurY - barrel.startY);
				Vector2 bounceNormal = new Vector2(-barrel.direction.y, barrel.direction.x);
				toSpur.nor();
				bounceNormal.nor();
				float dot = toSpur.dot(bounceNormal);
				barrel.bounceTime = dot * spurRange;
				barrel.direction.rotate(barrel.bounceTime * delta);
				barrel.clampAngle();
			} else {
				float initialBounceAngle = barrel.maxRange;
				Vector2 toCursor = new Vector2(barrel.position.x - barrel.startX, barrel.position.y - barrel.startY);
				Vector2 bounceNormal = new Vector2(-barrel.direction.y, barrel.direction.x);
				toCursor.nor();
				bounceNormal.nor();
				barrel.bounceTime = initialBounceAngle * toCursor.dot(bounceNormal);
				barrel.direction.rotate(barrel.bounceTime * delta);
				barrel.clampAngle();
			}
		} else {
			// When not launched, the cannon points straight at its position target each frame.
			barrel.aimAt(barrel.position.x, barrel.position.y);
			barrel.clampAngle();
		}

		// While the mover runs, the loaded bubble's position is shifted by the cannon start each
		// frame; once it finishes, the bubble sits exactly on the cannon.
		if (barrel.mover != null && !barrel.mover.isDone()) {
			barrel.mover.update(delta);
			if (barrel.hitBubble != null) {
				barrel.hitBubble.posX += barrel.startX;
				barrel.hitBubble.posY += barrel.startY;
			}
		} else {
			if (barrel.hitBubble != null) {
				barrel.hitBubble.posX = (barrel.getX());
				barrel.hitBubble.posY = (barrel.getY());
			}
		}

		if (barrel.fallbackMover != null) {
			barrel.fallbackMover.update(delta);
			if (barrel.attachedBubble != null) {
				barrel.attachedBubble.posX += barrel.startX;
				barrel.attachedBubble.posY = (barrel.startY + barrel.attachedBubble.posY);
			}
		}
		
		// Swapping requires a touch held down, no shot in flight, a loaded bubble, a ready cannon,
		// and the cannon within bounds.
		canSwap = (inputHandler.down &&
			!isShotInFlight() && barrel.isAttached() && cannonReady && !barrel.isOutOfBounds());
		
		// The aim line speed creeps upward by spacing times delta and is held between 0 and 1.
		aimTrail.speed = MathUtil.clamp(aimTrail.speed + (aimTrail.spacing * delta), 0f, 1f);
		aimTrail.length += delta;

		// Simulates the shot with fixed 1/60 second steps from the cannon along its direction,
		// recording evenly spaced dots until the path is blocked, too long, past its bounce limit,
		// or near the roof.
		if(aimTrail.speed > 0) {
			// trace the shot path and record the dots of the aim line
			AimLine line = aimTrail;
			BubbleField aimField = grid;
			float originX = cannon.startX;
			float originY = cannon.startY;
			float dirX = cannon.direction.x;
			float dirY = cannon.direction.y;
			float traceSpeed = GameConfig.floatingCamTraceSpeed;
			Vector2 velocity = new Vector2(dirX, dirY);
			Particle probe = new Particle(originX, originY, (byte) 0);
			velocity.nor();
			velocity.scl(traceSpeed);
			probe.velX = velocity.x;
			probe.velY = velocity.y;
			line.count = 0;
			int bounces = 0;
			float travelled = 0.0f;
			// Steps between dots equal dotSpacing divided by the distance moved per step. For
			// example, a spacing of 30 at trace speed 600 moves 10 per step, so a dot is placed
			// every 3 steps.
			int stepsPerDot = (int) Math.floor(line.dotSpacing / (0.016666668f * traceSpeed));
			int dotInterval = stepsPerDot <= 0 ? 1 : stepsPerDot;
			int step = 0;
			while (probe.posY > aimField.grid.cellSize * 0.5f) {
				float px = probe.posX;
				float py = probe.posY;
				float tolerance = line.snapTolerance;
				float radius = aimField.grid.cellSize * 0.5f;
				boolean blocked;
				// With a snap tolerance, the trace stops when any non-stuck neighbour lies within
				// radius times (1 + tolerance); without one, it stops only when it enters an
				// occupied cell.
				if (!(tolerance < 0.001f)) {
					blocked = false;
					for (int dir = 0; dir < 6; dir++) {
						int neighborCol = HexGrid.neighborCol(aimField.toColumn(px, py), aimField.toRow(py), dir);
						aimField.toColumn(px, py);
						int neighborRow = HexGrid.neighborRow(aimField.toRow(py), dir);
						BaseBubble other = aimField.grid.get(neighborCol, neighborRow);
						if (other != null && !other.stuck
								&& MathUtil.distanceSquared(px, py, other.posX, other.posY) <= (radius * tolerance + radius) * (radius * tolerance + radius)) {
							blocked = true;
							break;
						}
					}
				} else {
					HexGrid<BaseBubble> hex = aimField.grid;
					blocked = hex.get(hex.colAt(px, py), hex.rowAt(py)) != null;
				}
				// The dot array is filled up to 300 entries, so that caps the number of dots.
				if (blocked || line.count >= 300 || !(travelled < line.maxLength)) {
					break;
				}
				if (step % dotInterval == 0) {
					line.points[line.count].set(probe.posX, probe.posY);
					line.count++;
				}
				probe.update(0.016666668f);
				travelled += 0.016666668f * traceSpeed;
				// The walls are the field edges one unit in, with no lower bound worth noting
				// (-10000), and the probe bounces using half a cell as its radius.
				if (probe.bounceWithin(1.0f, -10000.0f, aimField.getWidth() - 1.0f, aimField.getHeight() - 1.0f, aimField.grid.cellSize * 0.5f)) {
					bounces++;
					if (bounces > line.maxBounces) {
						break;
					}
				}
				step++;
			}
		}

		if (shotBubble != null) {
			// The cell is taken before the move, and it is the cell used if the shot reaches the
			// roof this frame.
			int col = field.toColumn(shotBubble.posX, shotBubble.posY);
			int row = field.toRow(shotBubble.posY);

			shotBubble.update(delta);
			boolean justBounced = shotBubble.bounceWithin(1f,
					-10000f,
					grid.getWidth() - 1f,
					field.getHeight() - 1f,
					grid.grid.cellSize * 0.5f);
			if(justBounced) {
				bounceCount++;
			}
			// Getting within 0.45 of a cell of the low-y edge, where the roof is drawn, counts as
			// landing on the roof with no bubble touched.
			if (shotBubble.posY < grid.grid.cellSize * 0.45f) {
				BaseBubble shot = shotBubble;
				shotBubble = null;
				shot.velX = (float) ((shot.velX) * 0.1d);
				shot.velY = (float) ((shot.velY) * 0.1d);
				bubbles.add(shot);
				resolveCollision(shot, null, col, row);	
				shot.onSettle();

			} else {
				Cell hit = null;
				// In low-power mode the shot is pushed off any non-stuck neighbours and lands only
				// when its own cell is already occupied.
				if (shotPower < 0.01f) {
					BaseBubble shot = shotBubble;
					BubbleField f = field;
					int c = f.toColumn(shot.posX, shot.posY);
					int r = f.toRow(shot.posY);
					for(int i = 0; i < 6; i++) {
						BaseBubble fn = f.grid.getNeighbor(c, r, i);
						if(fn != null) {
							if(!fn.stuck) {
								BaseBubble.resolveCollision(shot, fn, f.grid.cellSize / 2.0f, 0.0f);
							}
						}
					}
					BaseBubble otherShot = f.getBubble(c, r);
					if(otherShot != null) {
						hit = new Cell(otherShot, col, row);
					}
				} else {
					// Otherwise the shot snaps to the free cell that findClosest picks near any
					// bubble it overlaps, pushing the shot off each such neighbour first.
					BubbleLogic r = grabResolver;
					BaseBubble shotd = shotBubble;
					float power = shotPower;
					float mp1, mp2;
					float cs = r.field.grid.cellSize,
					max = cs * 0.5f;

					int c = r.field.toColumn(shotd.posX, shotd.posY);
					int shotRow = r.field.toRow(shotd.posY);
					int found = 0;
					BubbleLogic.Nearest result = new BubbleLogic.Nearest();
					// A very large starting distance, so the first bubble within reach always
					// becomes the closest.
					float closestDist = 999999999, dist;
					BaseBubble otherBubble;
					BaseBubble closestBubble = null;

					// check the bubble we are hitting
					otherBubble = r.field.getBubble(c, shotRow);
					if(otherBubble != null && !otherBubble.stuck) {
						r.findClosest(result, c, shotRow, shotd.posX, shotd.posY);
						closestDist = MathUtil.distanceSquared(otherBubble.posX, otherBubble.posY, shotd.posX, shotd.posY);
						closestBubble = otherBubble;
						found++;
					}

					// find the snap cell
					for(int n = 0; n < 6; n++) {
						// check each neighbor
						otherBubble = r.field.getNeighbor(c, shotRow, n);
						if(otherBubble != null && !otherBubble.stuck) {
							// if overlapping, move the two bubbles apart
							BaseBubble.resolveCollision(shotd, otherBubble, max, 0);
							mp1 = shotd.posX;
							mp2 = shotd.posY;
							// distance from us to the bubble
							dist = MathUtil.distanceSquared(mp1, mp2, otherBubble.posX, otherBubble.posY);
							// is the bubble within the snap radius?
							if (dist  <= (max * power + max) * (max * power + max)) {
								r.findClosest(result, HexGrid.neighborCol(c, shotRow, n), HexGrid.neighborRow(shotRow, n), shotd.posX, shotd.posY);
								// is this bubble closer than any yet seen?
								if(dist < closestDist) {
									closestDist = dist;
									closestBubble = otherBubble;
								}
								found++;
							}
						}
					}

					// The landing cell comes from findClosest, while the bubble recorded is the
					// nearest one touched.
					if(found > 0) {
						hit = new Cell(closestBubble, result.col, result.row);
					} else {
						hit = null;
					}
				}

				if (hit != null) {
					shotBubble.onSettle();
					hit.bubble.onSettle();
					boolean resolved = resolveCollision(shotBubble, hit.bubble, hit.col, hit.row);
					if(resolved) {
						// A shot that settles outside the aim area is stopped and placed directly
						// on its cell centre, since bubbles outside that area get no physics.
						if(shotBubble.isOutside(aim, 0.0f)) {
							shotBubble.launch(0.0f);
							shotBubble.setPosition(grid.cellX(hit.col, hit.row),
									grid.rowX((float) hit.row));						
						}
						// Once resolved, the shot joins the bubble list and stops being the flying
						// shot.
						BaseBubble shot = shotBubble;
						shotBubble = null;
						bubbles.addFirst(shot);
					}
				}

			}
		}

		BubbleField g = field;
		if(g.enabled) {
			int aimCol0 = g.toColumn(aim.x, aim.y);
			int aimRow0 = g.toRow(aim.y);
			int aimCol1 = g.toColumn(aim.x + aim.width, aim.y + aim.height);
			int aimRow1 = g.toRow(aim.y + aim.height);
			
			// The physics window is the aim area widened by one cell on each side and clamped to
			// the grid.
			aimCol0 = g.clampCol(aimCol0 - 1);
			aimRow0 = g.clampRow(aimRow0 - 1);
			aimCol1 = g.clampCol(aimCol1 + 1);
			aimRow1 = g.clampRow(aimRow1 + 1);

			for(int row = 0; row < g.grid.rows; row++) {
				for(int col = 0; col < g.grid.cols; col++) {
					BaseBubble b = g.grid.get(col,  row);
					if(b != null) {
						// Bubbles inside the window are steered toward their cells and pushed
						// apart from their neighbours; bubbles outside it are simply placed on
						// their cell centres.
						if(col >= aimCol0 && row >= aimRow0 &&
							col <= aimCol1 && row <= aimRow1) {
							g.steerTo(b, col, row);
							for(int i = 0; i < 6; i++) {
								BaseBubble bn = g.grid.getNeighbor(col, row, i);
								if(bn != null) {
									BaseBubble.resolveCollision(b, bn, g.grid.cellSize / 2.0f, 0.5f);
								}
							}
						} else {
							b.setPosition(g.cellX(col, row),
									g.rowX((float) row));
						}
					}
				}
			}
			// Pending placements are bubbles that have left the grid. Those already popped are
			// dropped from the list, and the rest are steered toward their old cells.
			Iterator<BubbleField.Placement> it = g.pending.iterator();
			while (it.hasNext()) {
				BubbleField.Placement p = it.next();
				if (p.bubble.popped) {
					it.remove();

					// push the neighbours away from a popped bubble
					if(p.bubble.getGroupType() != com.galtara.piggy.bubs.Bubble.Type.AIR.ordinal()) {
						BaseBubble b = p.bubble;
						int col = p.col;
						int row = p.row;
						for(int i = 0; i < 6; i++) {
							int neighborCol = HexGrid.neighborCol(col, row, i);
							int neighborRow = HexGrid.neighborRow(row, i);
							BaseBubble bn = g.getBubble(neighborCol, neighborRow);
							if(bn != null) {
								float nx = g.cellX(neighborCol, neighborRow);
								float ny = g.rowX((float) neighborRow);
								float dist = (float) Math.sqrt((nx - b.posX) * (nx - b.posX) + (ny - b.posY) * (ny - b.posY));
								// Each neighbour of a popped non-air bubble gets 150 units of
								// speed along the line from the popped bubble to the neighbour's
								// cell centre.
								bn.velX += ((nx - b.posX) / dist) * 150f;
								bn.velY += ((ny - b.posY) / dist) * 150f;
							}
						}
					}

				} else {
					g.steerTo(p.bubble, p.col, p.row);
				}
			}

		}

		ListIterator<BaseBubble> it = bubbles.listIterator();
		// The timer falls once per frame, while the loop below may reset it, so stuck bubbles pop
		// one at a time, spaced by dropInterval.
		dropTimer -= delta;
		int count = 0;
		while (it.hasNext()) {
			BaseBubble b = it.next();
			// The flying shot is moved in the shot step above, so it is not updated twice here.
			if (b != shotBubble) {
				b.update(delta);
			}
			// Popped bubbles, and unplaced ones that drift more than 200 above the cannon, are
			// removed from the list.
			if(b.popped || (!b.placed && b.posY > cannon.startY + 200f)) {
				b.onAttach();
				it.remove();
			} else {
				// An attached bubble hands its position, velocity and settled flag to its target,
				// which takes its place in the list. If the target is settled it is destroyed;
				// otherwise it also replaces the bubble in the grid.
				if(b.attached && !b.stuck) {
					BaseBubble back = b.target;
					back.posX = (b.posX);
					back.posY = (b.posY);
					back.velX = (b.velX);
					back.velY = (b.velY);
					back.settled = b.settled;

					if(back.settled) {
						back.destroy();
					} else {
						for(int j = 0; j < grid.grid.rows; j++) {
							for(int i = 0; i < grid.cellsInRow(j); i++) {
								if(grid.grid.get(i, j) == b) {
									grid.setBubble(i, j, back);
								}
							}
						}
					}
					it.set(back);
				}
				if(b.stuck) {
					if(dropTimer < 0) {
						// Each plus bubble that pops here adds one shot, and the count is reported
						// in a single moves event after the loop.
						if(b instanceof PlusBubble) {
							shotsLeft++;
							count++;
						}
						b.pop();
						b.stuck = false;
						dropTimer = dropInterval;
					}
				}
			}
		}
		if(count > 0) {
			UpdateMovesEvent movesEvent = EventFactory.obtain(UpdateMovesEvent.class);
			movesEvent.setDelta(count);
			movesEvent.shotsLeft = shotsLeft;
			events.post(movesEvent);
		}
	}

    /**
     * Gives null when no colour remains on the field.
     */
    private com.galtara.piggy.bubs.Bubble createNextBubble() {
        com.galtara.piggy.bubs.Bubble.Type n = pickNextType();
        return n != null ? BubbleFactory.create(n) : null;
    }

    private com.galtara.piggy.bubs.Bubble.Type pickNextType() {
        // The list holds the colours still on the field.
        Array<BubGroup> group = new Array<>(BubGroup.class);
        for(int i = 0; i < BubGroup.SPECIAL1.ordinal(); i++) {
            if(grid.countOf(BubGroup.at(i)) > 0) {
            	group.add(BubGroup.at(i));
            }
        }
        System.out.println(group);
        // Chooses a random colour among those left on the field, or null when none remain.
        return group.size > 0 ? ColorBubble.typeFromGroup(group.get(MathUtil.randomIntUpTo(group.size - 1))) : null;
    }

	private static com.galtara.piggy.bubs.Bubble createBubble(com.galtara.piggy.bubs.Bubble.Type type) {
		return type != null ? BubbleFactory.create(type) : null;
	}

	/**
	 * Walks from the last row toward row 0 past empty rows and stops at the first occupied one, or
	 * at row 0. It returns true when that row's index is above 12.
	 */
	private static boolean isDangerous(BubbleField field) {
		int row = field.grid.rows - 1;
		while (row > 0 && field.rowCounts[row] <= 0) {
			--row;
		}
		return row > 12;
	}

	private static int calculateStars(int base, int bounces) {
		float multiplier = Math.min(bounces * 0.5f, 1.0f);
		int finalScore = (int) (base + (base * multiplier));
		// Bounces raise the base by half per bounce, capped at double. For example, base 5 with no
		// bounce gives 5 and 1 star; with one bounce it gives 7 and 2 stars; 20 or more gives 4
		// stars.
		return finalScore >= 20 ? 4 : finalScore >= 12 ? 3 : finalScore >= 6 ? 2 : finalScore > 0 ? 1 : 0;
	}

	private boolean isNearCannon(float px, float py) {
		float dx, dy;
		dx = (cannon.startX + 70) - px;
		dy = (cannon.startY + 70) - py;
		// The swap circle is centred 70 right of and 70 above the cannon start. With aimRadius 80,
		// a touch 60 away (3600 < 6400) counts as near.
		return (dx * dx + dy * dy) < (aimRadius * aimRadius);
	}

	private boolean isShotInFlight() {
		return shotBubble != null;
	}

	/**
	 * Draws in layers: roof, field bubbles in view, aim dots, the cannon's bubbles and the shot,
	 * the flash overlay, beams with additive blending, then the sprite effect pools.
	 */
	@Override
	public final void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
	    SpriteBatch sb = ((SpriteBatch) batch);
	    Shot cannon = this.cannon;
	    AimLine aimTrail = this.aimTrail;
	    BubbleField field = grid;
	    BaseBubble shotBubble = this.shotBubble;

		cannon.direction.angle();

		sb.setColor(1, 1, 1, 1);
		sb.draw(roofSprite, 0, -roofSprite.getRegionHeight(), GameLayout.width, roofSprite.getRegionHeight());

		Rectangle aim = getAimArea();
		sb.setColor(1, 1, 1, 1);

		float cs = grid.grid.cellSize;
        // Bubbles are drawn only within the aim area widened by one cell on each side.
        for (BaseBubble v : bubbles) {
            if(v.posX > aim.x - cs &&
                    v.posY > aim.y - cs &&
                    v.posX < aim.x + aim.width + cs &&
                    v.posY < aim.y + aim.height + cs) {
                v.draw(sb, cs);
            }
        }
		
        // aim line dots take the colour of the loaded bubble
        TextureRegion region;
        // The aim dots use the loaded bubble's colour sprite, or the plain particle sprite when
        // there is no bubble, no group, or a non-colour group.
        BaseBubble swap = cannon.hitBubble;
        if(swap != null) {
            BubGroup group = swap.groups.first();
            if(group != BubGroup.NONE) {
                switch(group) {
                case BLUE:
                    region = spriteByGroup[BLUE_SPRITE_INDEX];
                    break;
                case CYAN:
                    region = spriteByGroup[CYAN_SPRITE_INDEX];
                    break;
                case GREEN:
                    region = spriteByGroup[GREEN_SPRITE_INDEX];
                    break;
                case MAGENTA:
                    region = spriteByGroup[MAGENTA_SPRITE_INDEX];
                    break;
                case RED:
                    region = spriteByGroup[RED_SPRITE_INDEX];
                    break;
                case YELLOW:
                    region = spriteByGroup[YELLOW_SPRITE_INDEX];
                    break;
                default:
                    region = spriteByGroup[AIM_PARTICLE_SPRITE_INDEX];
                    break;
                }
            } else {
                region = spriteByGroup[AIM_PARTICLE_SPRITE_INDEX];
            }
        } else {
            region = spriteByGroup[AIM_PARTICLE_SPRITE_INDEX];
        }
		
		// The dots fade with the aim line speed, so they vanish when aiming stops.
		if (!(aimTrail.speed < 0.0f)) {
			sb.setColor(1.0f, 1.0f, 1.0f, aimTrail.speed);

			for (int i = aimTrail.frame; i < aimTrail.count; ++i) {
				Vector2 on = aimTrail.points[i];
				// Every third dot shares a phase, which gives a rolling pulse. The pulse runs 0.5
				// + 0.5 times the wave; at a wave of 1 the half-size is 8, giving a 16-unit dot.
				float pulse = 0.5f + 0.5f * MathUtil.sineWave01(aimTrail.length * 0.5f + ((i % 3) * 0.3f));
				float size2 = pulse * 8;
				sb.draw(region, on.x - (size2), on.y - (size2), size2 * 2, size2 * 2);
			}
			
			sb.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		// The next bubble is drawn first, so the loaded bubble and the flying shot appear on top
		// of it.
		if (cannon.attachedBubble != null) {
			cannon.attachedBubble.draw(sb, field.grid.cellSize);
		}
		
		if (cannon.hitBubble != null) {
			cannon.hitBubble.draw(sb, field.grid.cellSize);
		}
		
		if (shotBubble != null) {
			shotBubble.draw(sb, field.grid.cellSize);
		}
		
		if(EffectManager.getInstance().overlay != null) {
			FadeOverlay o = EffectManager.getInstance().overlay;
			float life = 0.4f;
			float flicker = 0.8f;
			// The overlay flickers only during its first 0.4 seconds, with a little random jitter,
			// peaking at 0.8 alpha.
			float alpha = (o.elapsed < life) ? MathUtil.sineWave01((o.elapsed * 3.0f) + MathUtil.randomFloat() * 0.1f) * flicker : 0.0f; 
			sb.setColor(1, 1, 1, alpha);
			if(alpha > 0.01f) {
				sb.draw(o.texture, -1000f, -1000f, 2000f, 2000f);
			}
			sb.setColor(1, 1, 1, 1);
		}
		
        int src = sb.getBlendSrcFunc();
        int dst = sb.getBlendDstFunc();
        // Additive blending makes the beams glow, and the previous blend functions are restored
        // after the loop.
        sb.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE);
        EffectManager.getInstance().ringPool.activeObjects.iter();

        for(LaserBeam beam; (beam = EffectManager.getInstance().ringPool.next()) != null;) {
            float sx = beam.startX, sy = beam.startY, ex = beam.endX, ey = beam.endY;
            float wobble = -beam.elapsed + beam.rotation;
            LaserBeam.drawBeam(sb, sx, sy, ex, ey,
                               1.0f,
                               1.0f + MathUtil.sineWave01(MathUtil.randomFloat() * 0.6f + wobble) * 0.5f, wobble,
                               EffectManager.getInstance().glowBolt,
                               new Color(0.5f, 0.5f, 1.0f, 1.0f));
            LaserBeam.drawBeam(sb, sx, sy, ex, ey,
                               2.0f,
                               0.7f * (0.3f + MathUtil.sineWave01(30 * wobble)), wobble * 3,
                               EffectManager.getInstance().thinBolt,
                               new Color(0.7f, 0.7f, 1.0f, 1.0f));
            TextureAtlas.AtlasRegion w = beam.beam.getKeyFrame();
            // Each beam also gets an animated 43-unit sprite centred on its midpoint, shifted by
            // the frame's atlas offsets.
            sb.draw(w, beam.midX + w.offsetX - (43 / 2f), beam.midY + w.offsetY - (43 / 2f), 43, 43);
        }
        sb.setBlendFunction(src, dst);

        EffectManager.getInstance().timedPool.activeObjects.iter();
        for(TimedSprite sprite; (sprite = EffectManager.getInstance().timedPool.next()) != null;) {
            TextureRegion spriteRegion = sprite.region;
            // A timed sprite's width is scaled by its brightness field and its height by its tint
            // field, and it is centred on its position.
            float w = spriteRegion.getRegionWidth() * sprite.brightness, h = spriteRegion.getRegionHeight() * sprite.tint;
            SpriteHelper.drawRegion(sb, spriteRegion, sprite.posX - w * 0.5f, sprite.posY - h * 0.5f, w, h);
        }

        EffectManager.getInstance().sparkPool.activeObjects.iter();
        for(Spark spark; (spark = EffectManager.getInstance().sparkPool.next()) != null;) {
            float w = EffectManager.getInstance().scoreRegion.getRegionWidth() * spark.currentScale();
            float h = EffectManager.getInstance().scoreRegion.getRegionHeight() * spark.currentScale();
            // A spark stays opaque until half its life is left, then fades; with a quarter of its
            // life left the alpha is 0.5.
            sb.setColor(1.0f, 1.0f, 1.0f, MathUtil.clamp01((spark.timeLeft / Spark.lifetime) * 2));
            SpriteHelper.drawRegion(sb, EffectManager.getInstance().scoreRegion,
                                    spark.posX - w * 0.5f,
                                    spark.posY - h * 0.5f,
                                    w, h);
        }
        
        TextureAtlas.AtlasRegion smoke = Assets.atlas.findRegion("effects/smoke");
        EffectManager.getInstance().bouncerPool.activeObjects.iter();
        for(Bouncer bouncer; (bouncer = EffectManager.getInstance().bouncerPool.next()) != null;) {
            // Smoke puffs are tinted grey by alphaScale on all three colour channels, with full
            // alpha.
            sb.setColor(bouncer.alphaScale, bouncer.alphaScale, bouncer.alphaScale, 1.0f);
            SpriteHelper.drawRegion(sb, smoke,
                                    bouncer.posX - bouncer.radius, bouncer.posY - bouncer.radius,
                                    bouncer.radius * 2, bouncer.radius * 2);
        }

        EffectManager.getInstance().animatedPool.activeObjects.iter();
        for(AnimatedEffect effect; (effect = EffectManager.getInstance().animatedPool.next()) != null;) {
            TextureRegion frame = effect.animation.getKeyFrame();
            sb.draw(frame, effect.startX + effect.endX, effect.endY + effect.startY, frame.getRegionWidth(), frame.getRegionHeight());
        }

        // The effect batch draws last, so it sits on top of everything else.
        EffectManager.getInstance().batch.draw(sb);
	}

}

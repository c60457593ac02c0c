/*
 * Runs one arcade bubble-shooter level: it loads a layout into a hex grid, lets the player aim and
 * fire the current bubble from a cannon that moves with the scrolling grid, and ends the level as
 * won when the grid empties or lost when the lowest row crosses the warning line. act() runs a
 * per-frame state machine, and in ONGOING it delegates to updateGame, which feeds shots to the
 * ShotResolver, refills the current and next bubble types from colour groups still present, and
 * eases the scroll speed. The grid and the falling and popping arrays are shared with the
 * resolver, fall controller and mover, so startLevel empties them in place. Win and loss events
 * are posted once, on the frame that leaves ONGOING.
 */
package com.galtara.bubbles.games;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.AimState;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.Bubble.BubbleState;
import com.galtara.bubbles.Bubble.Group;
import com.galtara.bubbles.BubbleGridUtils;
import com.galtara.bubbles.BubbleTrail;
import com.galtara.bubbles.BubbleWave;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.Highlight;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.LevelParamManager;
import com.galtara.bubbles.LevelWrap;
import com.galtara.bubbles.cannon.SwappableCannonView;
import com.galtara.bubbles.cannon.SwappableCannonViewImpl;
import com.galtara.bubbles.events.BubbleCountEvent;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.bubbles.levelconfig.FloatLevelConfig;
import com.galtara.bubbles.listeners.BubbleFallController;
import com.galtara.bubbles.listeners.BubbleMover;
import com.galtara.bubbles.listeners.ShotResolver;
import com.galtara.bubbles.modes.ArcadeMode;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.geom.Transform;
import com.galtara.util.MathUtil;
import com.galtara.util.RegionDrawer;
import com.galtara.util.TouchState;
import com.galtara.util.events.BackEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.LevelEndEvent;

public class ArcadeGame extends BaseBubbleMode implements MessagePanel {
	@Override
	public final GameName getGameName() {
		return GameName.ARCADE;
	}

	/**
	 * Static, so the count is shared by every instance; act() increments it on both a win and a
	 * loss.
	 */
	private static int levelsCleared = 0;

	/**
	 * Loaded per level from the level config; fastSpeed is further adjusted above level 10 in
	 * startLevel.
	 */
	float fastSpeed, slowSpeed, shotSpeedStep, roofOffset;

	private TextureRegion roofTexture;
	private TextureRegion warningLine;

	private HexGrid<BubbleState> bubbleGrid;
	private FloodFill<BubbleState> floodFill;
	private Array<BubbleState> fallingBubbles, poppingBubbles;

	private ShotResolver shotResolver;
	private SwappableCannonView cannon;
	private BubbleFallController bubbleFalls;
	private BubbleMover poppingEffects;

	private BubbleWave aimIndicator;

	private AimState aimState;
	private Bubble.Type currentBubble, nextBubble;

	/**
	 * gridY is the cannon's current y and targetY the scrolled position; gridY only catches up to
	 * targetY when getCameraY is called.
	 */
	private float gridY, targetY, aimTime;
	private int shotCount, level;
	private float elapsed, scrollVel;

	private BubbleGridUtils groupFinder;
	private boolean bonusLevel, hintShown;
	private boolean active;
	private Transform shake;

	/**
	 * Builds the collaborators around the same grid and bubble arrays, then loads the given level,
	 * so every field startLevel reads must already exist.
	 */
	public ArcadeGame(EventBus<EventFactory> events, int level) {
		super(events);

		roofTexture = Assets.atlas.findRegion("misc/roof");
		warningLine = Assets.atlas.findRegion("misc/warning-line");

		hintShown = false;
		active = true;

		bubbleGrid = new HexGrid<BubbleState>(GameConfig.columnCount,
				GameConfig.arcadeRowCount, GameLayout.width
						/ GameConfig.columnCount, GameConfig.arcadeCellScale,
				GameConfig.arcadeCellAspect);

		floodFill = new FloodFill<BubbleState>(bubbleGrid.columns,
				bubbleGrid.rows);

		fallingBubbles = new Array<BubbleState>();
		poppingBubbles = new Array<BubbleState>();

		shotResolver = new ShotResolver(events);

		cannon = new SwappableCannonViewImpl(getGridCenterX(),
				GameConfig.arcadeNextBubbleX, GameConfig.arcadeNextBubbleOffsetY,
				bubbleGrid.getScaledCellSize(), GameConfig.arcadeNextBubbleScale);

		// The fall controller and the mover below receive the very arrays this class clears and
		// fills, so both must keep the same instances.
		bubbleFalls = new BubbleFallController(events, bubbleGrid,
				fallingBubbles, GameConfig.bubbleDropRate);

		poppingEffects = new BubbleMover(events, poppingBubbles,
				GameConfig.bubbleFallSpeed);

		aimIndicator = new BubbleWave(GameConfig.arcadeTrailSpacing,
				GameConfig.trailLength);

		bonusLevel = false;

		groupFinder = new BubbleGridUtils();

		shake = new Transform();

		startLevel(level);
	}

	/**
	 * Reports the current level and shot count as ended, then reloads the same level number.
	 */
	@Override
	public final void restart() {
		LevelEndEvent endEvent = EventFactory.obtain(LevelEndEvent.class);
		endEvent.level = level;
		endEvent.moveCount = shotCount;

		events.post(endEvent);

		startLevel(level);
	}

	/**
	 * Advances to the following level.
	 */
	@Override
	public final void onStart() {
		startLevel(level + 1);
	}

	@Override
	public final int getLimit() {
		return level;
	}

	@Override
	public final int getStartCount() {
		return GameConfig.arcadeLevelCount;
	}

	@Override
	public final Screen createScreen() {
		return new ArcadeMode();
	}

	/**
	 * Clears the press state so a touch held over from before cannot register as a fresh release,
	 * and re-reads the pointer into actor-local coordinates.
	 */
	private void startLevel(int level) {
		input.down = false;
		input.wasDown = false;

		input.position.set(com.badlogic.gdx.Gdx.input.getX(), com.badlogic.gdx.Gdx.input.getY());
		input.target.screenToLocalCoordinates(input.position);

		this.level = level;

		// The level index is wrapped against the level set, so levels past the end of the set
		// reuse stored layouts.
		FloatLevelConfig levelConfig = new FloatLevelConfig(Assets.levelsWad.loadLevel(
				GameConfig.arcadeLevelSet,
				LevelWrap.wrapIndex(GameConfig.arcadeLevelSet, level)));

		slowSpeed = levelConfig.getSlowSpeed();
		fastSpeed = levelConfig.getFastSpeed();
		shotSpeedStep = levelConfig.getSpeedStep();
		roofOffset = levelConfig.getRoofOffset();

		levelParams = LevelParamManager.getArcadeParams(level);

		// Above level 10 the fast speed is shifted by the level's slowdownVel and kept within
		// [-15, -5]; for example -8 plus 4 gives -4, which clamps to -5.
		if (level > 10) {
			fastSpeed = MathUtil.clamp(fastSpeed + levelParams.slowdownVel,
					-15, -5);
		}

		// Update start count
		int startCount = AppPrefs.prefs().getInteger(
				"ARCADE_START_COUNT" + level, 0) + 1;

		// The counter is keyed per level, so level 7 uses "ARCADE_START_COUNT7", and it is saved
		// on every start.
		AppPrefs.prefs().putInteger("ARCADE_START_COUNT" + level, startCount);
		AppPrefs.save();

		// Levels 0, 40, 80 and so on set the bonus flag when the app is not rated; this method
		// only ever sets it to true.
		if ((level % 40) == 0 && !AppPrefs.isRated()) {
			bonusLevel = true;
		}

		state = State.ONGOING;

		shotResolver.reset();

		fallingBubbles.clear();
		poppingBubbles.clear();
		bubbleGrid.clearCells();

		// Each non-null type becomes a grid bubble at its cell and every other visited cell is set
		// to null.
		for (int y = 0; y < levelConfig.getWidth(); y++) {
			for (int x = 0; x < levelConfig.getHeight(); x++) {
				Bubble.Type type = levelConfig.typeAt(x, y);

				bubbleGrid.setCell(x, y,
						(type != null) ? Bubble.createGridBubble(bubbleGrid,
								type, x, y) : null);
			}
		}

		// The cannon starts arcadeCannonOffset below the centre of the lowest occupied row.
		gridY = bubbleGrid
				.rowCenterY(BubbleGridUtils.getLastRow(bubbleGrid))
				+ GameConfig.arcadeCannonOffset;

		targetY = gridY;
		scrollVel = slowSpeed;

		// Both starting colours are drawn from groups present on the grid, so the player is never
		// handed a colour that has no match.
		currentBubble = Bubble.toType(BubbleGridUtils
				.randomGroup(groupFinder.findGroups(bubbleGrid)));

		nextBubble = Bubble.toType(BubbleGridUtils.randomGroup(groupFinder
				.findGroups(bubbleGrid)));

		aimState = AimState.NONE;
		elapsed = 0;
		shotCount = 0;

		BubbleCountEvent countEvent = EventFactory
				.obtain(BubbleCountEvent.class);
		countEvent.level = level;
		countEvent.moves = 0;

		events.post(countEvent);

		Highlight.minScale = bubbleGrid.getScaledCellSize();
		Highlight.maxScale = Highlight.minScale * 1f;

	}

	/**
	 * Besides returning the camera height, this is where gridY moves to the scrolled targetY, so
	 * the cannon and loss check use the position from the last camera query.
	 */
	@Override
	public final float getCameraY() {
		gridY = targetY;
		return gridY - GameConfig.arcadeCameraOffset;
	}

	private float getGridCenterX() {
		return bubbleGrid.getWidthPx() / 2f;
	}

	/**
	 * Unit direction from the cannon to the given point.
	 */
	private Vector2 toAimVector(float x, float y) {
		return new Vector2(x - getGridCenterX(), y - gridY).nor();
	}

	private boolean isInsideCannon(float x, float y) {
		float angle = MathUtil.angleFromUp(x - getGridCenterX(), y - gridY);

		// A touch counts as aiming only when its angle from straight up, measured from the cannon,
		// is under GameConfig.maxAimAngle.
		return Math.abs(angle) < GameConfig.maxAimAngle;
	}

	/**
	 * Returns the state for this frame; order matters: aim and fire or swap, place the trail,
	 * resolve shots, refresh colours, scroll, check loss, then steer bubbles.
	 */
	private State updateGame(TouchState input, float dt) {
		State state = State.ONGOING;

		// Time the pointer has been held; it resets to 0 on any frame without a press.
		aimTime = (input.down) ? aimTime + dt : 0;
		aimState = BubbleGridUtils.aimStateFor(aimState, aimTime,
				GameConfig.arcadeAimDelay,
				isInsideCannon(input.position.x, input.position.y));

		// A shot fires only on release inside the aim cone; the scroll speed is added to its y
		// velocity so it moves in the grid's frame.
		if (isInsideCannon(input.position.x, input.position.y)
				&& input.isJustReleased()
				&& currentBubble != null) {

			Vector2 velocity = toAimVector(input.position.x, input.position.y)
					.scl(GameConfig.arcadeShotSpeed);

			shotResolver.addBubble(Bubble.createBubble(currentBubble,
					getGridCenterX(), gridY, velocity.x, velocity.y + scrollVel));

			// Also incremented when a shot clears bubbles, which is why the events report
			// shotCount halved.
			shotCount++;

			// Shots still in flight are included, so a colour that exists only in a moving shot
			// still counts.
			Array<Group> groups = groupFinder.findGroups(bubbleGrid);
			groups.addAll(BubbleGridUtils.findGroupsIn(shotResolver.bubbles));

			Group next = BubbleGridUtils.randomGroup(groups);

			currentBubble = nextBubble;
			// When no groups remain the next slot becomes null, which drawBubble skips.
			nextBubble = (next != null) ? Bubble.toType(next) : null;
		} else {

			float px = input.position.x;
			float py = input.position.y;

			// The swap area is the bounding box covering both the loaded bubble at the cannon and
			// the scaled next-bubble preview.
			boolean insideSwapButton = MathUtil.isInRange(px,
					Math.min(getGridCenterX() - bubbleGrid.cellSize / 2f,
							GameConfig.arcadeNextBubbleX - bubbleGrid.cellSize
									* GameConfig.arcadeNextBubbleScale / 2f),

					Math.max(getGridCenterX() + bubbleGrid.cellSize / 2f,
							GameConfig.arcadeNextBubbleX + bubbleGrid.cellSize
									* GameConfig.arcadeNextBubbleScale / 2f))

					&& MathUtil.isInRange(py, Math.min(gridY
							- bubbleGrid.cellSize / 2f, gridY
							+ GameConfig.arcadeNextBubbleOffsetY - bubbleGrid.cellSize
							* GameConfig.arcadeNextBubbleScale / 2f), Math.max(gridY
							+ bubbleGrid.cellSize / 2f, gridY
							+ GameConfig.arcadeNextBubbleOffsetY + bubbleGrid.cellSize
							* GameConfig.arcadeNextBubbleScale / 2f));

			if (insideSwapButton && GameConfig.arcadeSwapEnabled) {

				if (input.isJustReleased() && currentBubble != null) {
					cannon.startReplace();

					Bubble.Type tmp = currentBubble;
					currentBubble = nextBubble;
					nextBubble = tmp;
				}
			}
		}

		// The trail direction is limited to maxAimAngle around (0, -1) before the trail is laid
		// out.
		Vector2 aimVector = MathUtil.clampVectorAngle(
				toAimVector(input.position.x, input.position.y), new Vector2(0,
						-1), GameConfig.maxAimAngle);
		aimIndicator.placeAlongLine(bubbleGrid, getGridCenterX(), gridY,
				getGridCenterX() + aimVector.x, gridY + aimVector.y);

		shotResolver.resolveShot(fallingBubbles, poppingBubbles, bubbleGrid,
				floodFill, GameConfig.arcadeShotSpeed, GameConfig.arcadeHitRadiusScale,
				dt);

		// After removals, a current or next colour no longer on the grid is replaced by a random
		// remaining group; nothing changes when the grid is empty.
		if (shotResolver.removedCount > 0) {
			Array<Group> groups = groupFinder.findGroups(bubbleGrid);

			if (groups.size != 0) {
				if (!groups.contains(Bubble.toGroup(currentBubble), false)) {
					currentBubble = Bubble.toType(BubbleGridUtils
							.randomGroup(groups));
				}

				if (!groups.contains(Bubble.toGroup(nextBubble), false)) {
					nextBubble = Bubble.toType(BubbleGridUtils
							.randomGroup(groups));
				}
			}
		}

		// Each clearing shot raises the scroll speed by one step; a bomb adds five more steps and
		// kicks the shake pivot 10 to 20 units in a random direction on each axis.
		if (shotResolver.bubblesCleared) {
			int removedCount = shotResolver.removedCount;
			boolean wasBomb = shotResolver.lastShotWasBomb;

			if (removedCount > 0) {
				scrollVel += shotSpeedStep;
			}

			if (wasBomb) {
				shake.pivotX += +MathUtil.randomFloatBetween(10, 20)
						* MathUtil.randomSign();

				shake.pivotY += +MathUtil.randomFloatBetween(10, 20)
						* MathUtil.randomSign();

				scrollVel += shotSpeedStep * 5f;
			}

			shotCount++;

			if (BubbleGridUtils.countBubbles(bubbleGrid) == 0) {
				state = State.WON;
			}

		}

		targetY = gridY;

		int lastRow = BubbleGridUtils.getLastRow(bubbleGrid);
		float bottomOffset = gridY - bubbleGrid.rowCenterY(lastRow);

		// The slow speed is used while the bottom row is more than roofOffset plus the margin
		// above the cannon, otherwise the fast speed.
		float velocity = ((bottomOffset > roofOffset + GameConfig.arcadeScrollMargin) ? slowSpeed
				: fastSpeed);

		// Eases 10% toward the target each frame: from 0 toward -10 it goes to -1, then -1.9.
		scrollVel = 0.1f * velocity + 0.9f * scrollVel;
		targetY += scrollVel * dt;

		// Lost once the bottom edge of the lowest row passes 5 units beyond the warning line
		// height below gridY.
		if ((bubbleGrid.rowCenterY(lastRow) + bubbleGrid.cellSize / 2f) > gridY
				- GameConfig.arcadeLineOffset + 5) {
			state = State.LOST;
		}

		// Grid and falling bubbles are pulled toward their cell positions each frame.
		for (int y = 0; y < bubbleGrid.rows; y++) {
			for (int x = 0; x < bubbleGrid.columns; x++) {
				BubbleState bubble = bubbleGrid.getCell(x, y);

				if (bubble != null) {
					Bubble.steerTowardCell(bubble, bubbleGrid,
							GameConfig.steerStrength, GameConfig.steerDamping,
							dt);

				}
			}
		}

		for (BubbleState bubble : fallingBubbles) {
			Bubble.steerTowardCell(bubble, bubbleGrid,
					GameConfig.steerStrength, GameConfig.steerDamping, dt);
		}

		groupFinder.updateBubbles(bubbleGrid);

		return state;
	}

	/**
	 * A null type draws nothing, which covers an empty next slot.
	 */
	private void drawBubble(SpriteBatch batch, float x, float y,
			Bubble.Type type) {
		if (type != null) {
			TextureRegion texture = Assets.getBubbleTexture(type);
			RegionDrawer
					.draw(batch, x, y, bubbleGrid.getScaledCellSize(), texture);
		}
	}

	private void drawBubbles(SpriteBatch batch, Array<BubbleState> bubbles) {
		for (BubbleState bubble : bubbles) {
			drawBubble(batch, bubble.position.x, bubble.position.y,
					bubble.type);
		}
	}

	/**
	 * Reports leaving the level at its current number.
	 */
	@Override
	public final void abandon() {
		BackEvent backEvent = EventFactory.obtain(BackEvent.class);

		backEvent.level = level;

		events.post(backEvent);
	}

	/**
	 * Nothing updates while dismissed; prevState lets the win and loss events fire only on the
	 * frame the state changes.
	 */
	@Override
	public final void act(float dt) {
		if (!dismissed) {
			input.update();

			State prevState = state;

			switch (state) {
			case INSTR:
				// A press starts play; meanwhile the trail sways sinusoidally up to 100 units
				// either side of centre, aimed at y 400.
				state = (input.down) ? State.ONGOING : State.INSTR;

				float targetX = getGridCenterX()
						+ MathUtil.sin(elapsed * GameConfig.timeScale) * 100;
				float targetY = 400;

				aimIndicator.placeAlongLine(bubbleGrid, getGridCenterX(), gridY,
						targetX, targetY);
				break;
			case LOST:
				state = State.LOST;
				break;
			case ONGOING:
				state = updateGame(input, dt);
				break;
			case WON:
				state = State.WON;
				break;
			}

			if (state == State.WON && prevState == State.ONGOING) {
				BubbleIndexEvent indexEvent = EventFactory
						.obtain(BubbleIndexEvent.class);
				indexEvent.level = level;

				indexEvent.idleShots = shotResolver.idleShots;
				indexEvent.pops = shotResolver.poppedGroups;
				indexEvent.falls = shotResolver.orphanGroups;
				// shotCount / 2 is integer division before rounding, so 7 gives 3.
				indexEvent.shots = Math.round(shotCount / 2);

				events.post(indexEvent);

				levelsCleared++;
				shotCount = 0;

				LevelParamManager.maybeUpdate();
			}

			// On loss every grid bubble is moved into the falling array so the whole board drops.
			if (state == State.LOST && prevState == State.ONGOING) {
				BubbleStatsEvent statsEvent = EventFactory
						.obtain(BubbleStatsEvent.class);

				statsEvent.idleShots = shotResolver.idleShots;
				statsEvent.pops = shotResolver.poppedGroups;
				statsEvent.falls = shotResolver.orphanGroups;
				statsEvent.shots = Math.round(shotCount / 2);
				statsEvent.level = level;

				events.post(statsEvent);

				levelsCleared++;
				shotCount = 0;

				shotResolver.reset();

				for (int y = 0; y < bubbleGrid.rows; ++y) {
					for (int x = 0; x < bubbleGrid.columns; ++x) {
						BubbleState bubble = bubbleGrid.getCell(x, y);

						if (bubble != null) {
							bubbleGrid.setCell(x, y, null);
							fallingBubbles.add(bubble);
						}
					}
				}

				// Shuffle the falling bubbles so they drop in random order
				for (int i = 0; i < fallingBubbles.size / 2; i++) {
					// Only the first half of the positions is swapped, each with a random index
					// from the whole array.
					int swapIndex = MathUtil.randomIntUpTo(fallingBubbles.size - 1);
					BubbleState stA = fallingBubbles.get(i);

					fallingBubbles.set(i, fallingBubbles.get(swapIndex));
					fallingBubbles.set(swapIndex, stA);
				}

			}

			poppingEffects.update(dt);

			bubbleFalls.update(dt);

			// Spring the shake offset back toward rest
			float sk = 1000;

			// x and y hold this frame's spring force, minus the pivot times sk; width and height
			// act as velocity, damped by 0.75 per frame and pushed by the force over scale; the
			// pivot then moves by that velocity and the force is cleared.
			shake.x += (0 - shake.pivotX) * sk;
			shake.y += (0 - shake.pivotY) * sk;

			shake.width *= 0.75f;
			shake.height *= 0.75f;

			shake.width += shake.x / shake.scale * dt;
			shake.height += shake.y / shake.scale * dt;

			shake.pivotX += shake.width * dt;
			shake.pivotY += shake.height * dt;

			shake.x = 0;
			shake.y = 0;

			// Keeps the cannon at the grid's current height.
			cannon.update(dt, gridY);

			elapsed += dt;
		}
	}

	/**
	 * Draw order sets layering: warning line, grid, roof, shots, falling, popping, trail and
	 * cannon, each on top of the last.
	 */
	@Override
	public final void draw(Batch batch, float parentAlpha) {
		SpriteBatch spriteBatch = (SpriteBatch) batch;

		batch.draw(warningLine, GameLayout.width / 2f - warningLine.regionWidth / 2
				- GameConfig.arcadeLineExtraWidth / 2f, gridY
				- GameConfig.arcadeLineOffset + GameConfig.arcadeLineShiftY,
				GameConfig.arcadeLineExtraWidth + warningLine.regionWidth,
				warningLine.regionHeight);

		for (int y = 0; y < bubbleGrid.rows; y++) {
			for (int x = 0; x < bubbleGrid.columns; x++) {
				BubbleState bubble = bubbleGrid.getCell(x, y);

				if (bubble != null) {
					drawBubble(spriteBatch, bubble.position.x,
							bubble.position.y, bubble.type);
				}
			}
		}

		if (state != State.WON && state != State.LOST) {
			batch.draw(roofTexture, GameLayout.width / 2f - roofTexture.regionWidth / 2
					- GameConfig.roofExtraWidth / 2f,
					GameConfig.roofY - roofTexture.regionHeight - 1,
					GameConfig.roofExtraWidth + roofTexture.regionWidth, roofTexture.regionHeight);
		}

		drawBubbles(spriteBatch, shotResolver.bubbles);
		drawBubbles(spriteBatch, fallingBubbles);
		drawBubbles(spriteBatch, poppingBubbles);

		if (state == State.INSTR) {
			// In INSTR the sprite is indexed by the current type's ordinal, so currentBubble must
			// be non-null here.
			aimIndicator.draw(spriteBatch, 15f,
					Assets.bubbleSprites[currentBubble.ordinal()]);
		} else if (state == State.ONGOING && currentBubble != null
				&& aimState != AimState.NONE) {
			// Full opacity while aiming inside the cone, 0.4 otherwise; the colour is reset to
			// white so later draws are not faded.
			spriteBatch.setColor(1, 1, 1,
					aimState == AimState.INSIDE ? 1f : 0.4f);
			aimIndicator.draw(spriteBatch, 15f,
					Assets.getBubbleTexture(currentBubble));

			spriteBatch.setColor(1, 1, 1, 1);
		}

		if (state == State.ONGOING || state == State.INSTR) {
			cannon.setTextures(Assets.getBubbleTexture(currentBubble),
					Assets.getBubbleTexture(nextBubble));
			cannon.draw(batch);

		}
	}

	/**
	 * Replaced per level in startLevel and read for the fast-speed adjustment.
	 */
	LevelParamManager.ArcadeLevelParams levelParams;
}

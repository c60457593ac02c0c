package com.galtara.bubbles.listeners;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.Bubble.BubbleState;
import com.galtara.bubbles.Bubble.GridCell;
import com.galtara.bubbles.BubbleGridUtils;
import com.galtara.bubbles.FloodFill;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.HexGrid.Coord;
import com.galtara.bubbles.events.BatchDeathStartEvent;
import com.galtara.bubbles.events.ShootEvent;
import com.galtara.bubbles.events.ShotBounceEvent;
import com.galtara.bubbles.events.ShotParkEvent;
import com.galtara.util.MathUtil;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

import java.util.Iterator;

public final class ShotResolver {
	
	public Array<BubbleState> bubbles;        // active shots/bubbles
	public boolean bubblesCleared; // true when the last resolve landed every shot that was in flight
	public boolean lastShotWasBomb; // whether the last shot was a bomb
	public int poppedGroups=0, orphanGroups=0, idleShots=0;
	public int removedCount;
	public int shotCount;
	private EventBus<EventFactory> eventBus = null;
	private int tick;

	public ShotResolver (EventBus<EventFactory> eventBus) {
		
		// initialize shot related fields
		this.eventBus = eventBus;
		
		bubbles = new Array<>(4);
	}
	
	public final void addBubble (BubbleState b) {
		if (eventBus != null) {
			ShootEvent evt = EventFactory.obtain(ShootEvent.class);
			evt.bubbleType = b.type;
			evt.shotNumber = shotCount;
			eventBus.post(evt);
		}
		bubbles.add(b);
		
		this.shotCount ++; // increment number of shots on each use
	}
	
	public final void reset() {
		this.removedCount = this.shotCount = 
				orphanGroups= poppedGroups = idleShots = 0; 
				bubblesCleared = false;
				lastShotWasBomb = false;
		bubbles.clear();
		tick = 0;
	}

	public final void resolveShot(Array<BubbleState> poppedList, Array<BubbleState> detachedList, 
			HexGrid<BubbleState> grid, FloodFill<BubbleState> floodFiller,
			float shotSpeed, float radiusFactor, float delta) {
		
		// The list sizes are taken before any shot is resolved, so removedCount only counts
		// bubbles added to the lists during this call.
		final int bubblesBefore = bubbles.size;
		int removed = poppedList.size + detachedList.size;
		for (Iterator<BubbleState> i = bubbles.iterator(); i.hasNext();) {
			// advance each bubble by small time increments <= delta to get accurate collision detection
			BubbleState bubble = i.next();
			
			// The step is split so that each sub-step moves the bubble at most 5 px. For example,
			// speed 1000 and delta 0.016 give ceil(3.2) = 4 sub-steps of 4 px each. If delta is 0
			// there are no sub-steps, and the bubble neither moves nor lands.
			final int timeSteps = (int) Math.ceil(shotSpeed * delta / 5 /* 5 is max dx to get precise collision detection */);
			for (int t = 0; t < timeSteps; t ++) {
				// move bubble
				Bubble.advance(bubble, delta/ timeSteps);
				
				float scaledCellSize = grid.getScaledCellSize();
				float halfCell = scaledCellSize/ 2f;
				// This check runs on every sub-step, so one frame can post several bounce events
				// while the bubble stays outside the inner edge band.
				if (!MathUtil.isInRange(bubble.position.x, halfCell, grid.getWidthPx() - halfCell)) {
					if (eventBus != null) {
						ShotBounceEvent evt = EventFactory.obtain(ShotBounceEvent.class);
						eventBus.post(evt);
					}
				}
				
				// see if any of the bubbles is about to land on the grid
				Coord landing = BubbleGridUtils.computeLandingCell(bubble, grid, radiusFactor);
				if (landing != null) {
					// This is only updated when a shot lands, so it keeps its value through frames
					// with no landing.
					lastShotWasBomb = bubble.type == Bubble.Type.BOMB;
					
					if (bubble.type == Bubble.Type.BOMB) {
						// bombs kill surrounding cells, push cells away & drop detached cells
						i.remove();
						// add exploded bubble also
						if (grid.getCell(landing.col, landing.rowIndex) != null) {
							poppedList.add(grid.getCell(landing.col, landing.rowIndex));
							grid.setCell(landing.col, landing.rowIndex, null); 
						}
						// calculate surrounding cells 
						for (int col = landing.col, row = landing.rowIndex, n = 0; n < 6; n++) {
							int nx = HexGrid.neighborX(col, row, n);
							int ny = HexGrid.neighborY(row, n);
							// pop neighbor also
							if (grid.getCell(nx, ny) != null) {
								poppedList.add(grid.getCell(nx, ny));
								grid.setCell(nx, ny, null);
							}
						}
						// drop detached cells
						BubbleGridUtils.dropDetached(detachedList, floodFiller, grid);
						// push other cells away
						final int maxC = 3, maxR = 3;
						// The offsets run from -3 to 2 on both axes around the landing cell. Each
						// bubble is pushed along its offset from the landing centre with strength
						// force/d. For example, dX = 100 and dY = 0 adds 1000 to velocity.x.
						for (int r = -maxR; r < maxR; r++)
							for (int c = -maxC; c < maxC; c++) {
								BubbleState n = grid.getCell(landing.col + c, landing.rowIndex + r);
								if (n != null) {
									float dX = n.position.x - grid.columnCenterX(landing.col, landing.rowIndex);
									float dY = n.position.y - grid.rowCenterY(landing.rowIndex);
									float d = (float) Math.sqrt(dX * dX + dY * dY );
									float force = 100000f;
									n.velocity.x += dX / (d*d) * force;
									n.velocity.y += dY / (d*d) * force;
								}
							}
						// This ends the sub-steps for the bomb. The other shots in flight are
						// still resolved.
						break;
					}
					
					// The shot is put on the grid before matching, so it counts toward its own
					// group and anchors the detachment check.
					bubble.cell = new GridCell(landing.col, landing.rowIndex); //marks the center using row and column info
					grid.setCell(landing.col, landing.rowIndex, bubble);
					i.remove(); // stop the bubble from moving
					// pop or drop any bubbles
					int popped = BubbleGridUtils.popMatching(poppedList, floodFiller, grid, landing.col, landing.rowIndex, bubble.group);
					int detached = BubbleGridUtils.dropDetached(detachedList, floodFiller, grid);
					// These count shots that popped or dropped something, not the number of
					// bubbles.
					poppedGroups += popped>0?1:0;
					orphanGroups += detached>0?1:0;
					if (popped + detached > 0) { // something popped or dropped
						if (eventBus!= null) {
							BatchDeathStartEvent evt = EventFactory.obtain(BatchDeathStartEvent.class);
							// The event's count field carries the popped count.
							evt.detachedCount = detached;
							evt.count = popped;
							evt.group = bubble.group;
							eventBus.post(evt);
						}
					} else {
						if (eventBus != null) {
							// idleShots only grows when an event bus is present.
							idleShots ++;
							ShotParkEvent evt = EventFactory.obtain(ShotParkEvent.class);
							// parked is true only when no other shot is still in flight after
							// this one was removed.
							evt.parked = this.bubbles.size == 0;
							eventBus.post(evt);
						}
					}
					
					break;
				}
			}
			
		}

		// This is false when nothing was in flight at the start of the call, even though the list
		// is empty.
		this.bubblesCleared = bubblesBefore != 0 && this.bubbles.size == 0;
		// For example, lists holding 2 entries before and 7 after give a removedCount of 5.
		this.removedCount = (poppedList.size + detachedList.size - removed);
	
	}



}

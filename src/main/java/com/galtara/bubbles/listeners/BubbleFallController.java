/*
 * Drains a queue of bubble states at a rate set by dropSpeed, posting an IndividualDieEvent for
 * each removed bubble and pushing that bubble's grid neighbours away from it. update must run each
 * frame: it adds dropSpeed times the frame time to dropTimer, and each whole unit drops one
 * bubble. When a non-empty queue becomes empty, it posts a single BatchDeathEndEvent. The
 * constructor registers the controller on the bus, and a BATCH_DEATH_START event there resets the
 * rate from that batch's count.
 */
package com.galtara.bubbles.listeners;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.HexGrid;
import com.galtara.bubbles.events.BatchDeathEndEvent;
import com.galtara.bubbles.events.BatchDeathStartEvent;
import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.math.Vectors;
import com.galtara.util.MathUtil;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;

public final class BubbleFallController implements EventListener {
	public float dropTimer = 0;
	public Array<Bubble.BubbleState> bubbles;
	private EventBus<EventFactory> eventBus;
	private float dropSpeed;
	/**
	 * Seconds the queue has stayed empty; it is reset to 0 on any frame that ends with bubbles
	 * still queued.
	 */
	public float idleTime = 0;
	float randomFactor = MathUtil.randomFloatBetween(0.5f, 1.5f);

	private HexGrid<Bubble.BubbleState> grid;
	public BubbleFallController(EventBus<EventFactory> eventBus,
			HexGrid<Bubble.BubbleState> grid,
			Array<Bubble.BubbleState> bubbles, float dropSpeed) {
		this.eventBus = eventBus;
		this.bubbles = bubbles;
		this.dropSpeed = dropSpeed;
		this.grid = grid;
		eventBus.add(this);
	}
	
	float elapsed = 0;
	
	public final void update(float deltaTime) {
		// Recorded before dropping, so the end event fires only on the frame that empties a queue
		// that had bubbles.
		int sizeBefore = bubbles.size;
		// An empty queue clears the timer, so a new batch starts from zero instead of dropping a
		// burst from time built up while idle.
		if (bubbles.size == 0)
			dropTimer = 0;
		// The whole part of dropTimer is how many bubbles drop this frame, capped by the queue
		// size as it stands before the drops.
		for (int i = 0, n = Math.min((int)dropTimer, 
				bubbles.size); i < n; i++)
		{
			// pop takes from the end of the array, so bubbles drop in the reverse of the order
			// they were added.
			Bubble.BubbleState dropped = bubbles.pop();
			Vectors.Position position = dropped.position;
			
			// With a null bus, bubbles are still removed, but no events are posted and no
			// neighbours are pushed.
			if (eventBus != null) {
				IndividualDieEvent event = EventFactory.obtain(IndividualDieEvent.class);
				event.bubbleType = dropped.type;
				event.x = position.x;
				event.y = position.y;
				eventBus.post(event);
				
				// push the six neighbours away from the removed bubble
				for (int j = 0; j < 6; j++)
				{
					int nColumn = HexGrid.neighborX(dropped.cell.column, dropped.cell.row, j);
					int nRow = HexGrid.neighborY(dropped.cell.row, j);
					Bubble.BubbleState neighbor = grid.getCell(nColumn, nRow);
					
					if (neighbor == null)
						continue;

					float centerX = grid.columnCenterX(nColumn, nRow);
					float centerY = grid.rowCenterY(nRow);
					float dX = centerX - position.x;
					float dY = centerY - position.y;
					float distance = (float)Math.sqrt(dX * dX + dY * dY);
					
					// Adds a unit vector from the removed bubble toward the neighbour's cell
					// centre, scaled by 300: dX 3 and dY 4 give distance 5 and add (180, 240).
					neighbor.velocity.x = dX / distance * 300 + neighbor.velocity.x;
					neighbor.velocity.y += dY / distance * 300;
				}
			}
		}

		if (sizeBefore != 0 && bubbles.size == 0 && eventBus != null) {
			BatchDeathEndEvent event = EventFactory.obtain(BatchDeathEndEvent.class);
			eventBus.post(event);
		}
		// Only the fraction is kept, so whole units beyond the queue size are lost and leftover
		// time carries over: 2.7 with 5 queued drops 2 and keeps 0.7, then dropSpeed 14 over 0.05
		// s makes it 1.4.
		int i = (int)dropTimer;
		dropTimer -= i;

		dropTimer += dropSpeed * deltaTime;
		elapsed += deltaTime;
		if (bubbles.size == 0)
			idleTime += deltaTime;
		else
			idleTime = 0;
	}
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		if (!(event.getType() instanceof BubblesEventType)) {
			return;
		}

		switch ((BubblesEventType)event.getType()) {
		case BATCH_DEATH_START:
			// 14 per 3 bubbles in the batch, capped at 20: a count of 3 gives 14, and a count of 6
			// gives 28, cut to 20.
			dropSpeed = Math.min(14 * (((BatchDeathStartEvent)event).count / 3f), 20);
			break;
		default:
			break;
		}
	}
}

/*
 * Keeps a running score from bubble events and posts a ScoreChangedEvent after every bubble death.
 * batchCount counts batch deaths since the last parked shot. A popped death adds a flat 100, and
 * any other death adds 10 per batch counted.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.EventSink;
import com.galtara.util.events.ScoreChangedEvent;

public final class ScoreCounter implements EventListener {
	private static int pointsPerBubble = 10;
	private static int bonusPoints = 100;
	public int score;
	/**
	 * Must be set before the first INDIVIDUAL_DIE event, since it is posted to with no null check.
	 */
	public EventSink<EventFactory> eventBus;
	private int batchCount = 0;
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		if (!(event.getType() instanceof BubblesEventType))
			return;
		
		switch ((BubblesEventType)event.getType()) {
		case SHOT_PARK:
			batchCount = 0;
			break;
		case INDIVIDUAL_DIE:
			if (((IndividualDieEvent)event).popped)
				score = score + bonusPoints;
			else
				score = score + pointsPerBubble * batchCount;
			ScoreChangedEvent scored = EventFactory.obtain(ScoreChangedEvent.class);
			scored.score = score;
			eventBus.post(scored);
			break;
		case BATCH_DEATH_START:
			batchCount++;
			break;
		default:
			break;
		}
	}
}

/*
 * Moves each bubble state in a list every frame. It adds speed times deltaTime to the vertical
 * velocity, then advances the bubble with Bubble.advance. A bubble is removed once its y position
 * exceeds its elapsed field, and when a bus is present each removal posts an IndividualDieEvent
 * marked popped.
 */
package com.galtara.bubbles.listeners;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.math.Vectors;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;

import java.util.Iterator;

public final class BubbleMover {
	private EventBus<EventFactory> eventBus;
	private Array<Bubble.BubbleState> bubbles;
	private float speed;
	public BubbleMover(EventBus<EventFactory> eventBus,
			Array<Bubble.BubbleState> bubbles, float speed) {
		this.eventBus = eventBus;
		this.bubbles = bubbles;
		this.speed = speed;
	}
	
	public final void update(float deltaTime) {
		// Removing through the iterator keeps the loop valid while the array shrinks.
		Iterator<Bubble.BubbleState> iter = bubbles.iterator();
		while (iter.hasNext()) {
			Bubble.BubbleState deleted = iter.next();
			Vectors.Position position = deleted.position;
			Vectors.Velocity velocity = deleted.velocity;
			velocity.x += 0 * deltaTime;
			velocity.y = speed * deltaTime + velocity.y;
			Bubble.advance(deleted, deltaTime);
			if (deleted.position.y > deleted.elapsed) {
				iter.remove();
				if (eventBus != null) {
					IndividualDieEvent event = EventFactory.obtain(IndividualDieEvent.class);
					event.bubbleType = deleted.type;
					event.x = position.x;
					event.y = position.y;
					// Marked popped, so ScoreCounter adds its flat bonus instead of the
					// batch-scaled points.
					event.popped = true;
					eventBus.post(event);
				}
			}
		}
	}
}

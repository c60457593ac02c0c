package com.galtara.bubbles.popper;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.events.BatchDeathEndEvent;
import com.galtara.bubbles.events.BatchDeathStartEvent;
import com.galtara.bubbles.events.BubblesEventType;
import com.galtara.bubbles.events.IndividualDieEvent;
import com.galtara.popper.events.PopperEventType;
import com.galtara.util.MathUtil;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;

/**
 *   Listens for bubbles going away and shakes.
 */
public final class DeathShakeListener implements EventListener {
    EventBus<EventFactory> eventBus;

    float elapsed = 0.0f;
    float randomScale = MathUtil.randomFloatBetween(0.5f, 1.5f);

    public Array <PopperBubble> bubbles;

    float dropTimer = 0.0f;

    public float idleTime = 0.0f;

    float dropSpeed = 0.0f;

    public DeathShakeListener(EventBus<EventFactory> eventBus, Array <PopperBubble> bubbles, float dropSpeed) {
        this.eventBus = eventBus;
        this.bubbles = bubbles;
        this.dropSpeed = dropSpeed;

        // registers itself with the event bus
        eventBus.add(this);
    }

    /**
     * Pops the queued bubbles at dropSpeed a second, reporting each one and the end of the
     * batch; idleTime is the time since the queue last ran empty.
     */
    public final void update(float delta) {
        int queued = bubbles.size;
        for (int i = Math.min((int) dropTimer, bubbles.size); i > 0; i--) {
            PopperBubble bubble = bubbles.pop();
            bubble.popped = true;
            IndividualDieEvent event = EventFactory.obtain(IndividualDieEvent.class);
            event.bubbleType = Bubble.Type.values()[bubble.type];
            event.x = bubble.x;
            event.y = bubble.getCenter();
            eventBus.post(event);
        }
        if (queued != 0 && bubbles.size == 0) {
            eventBus.post(EventFactory.obtain(BatchDeathEndEvent.class));
        }
        // Only the fraction carries over, so slow rates build up over frames.
        dropTimer -= (int) dropTimer;
        dropTimer += dropSpeed * delta;
        elapsed += delta;
        idleTime = bubbles.size == 0 ? idleTime + delta : 0;
    }

    @Override
    public void onEvent(Object e) {
        EventFactory event = (EventFactory)e;

        if (event.getType() instanceof BubblesEventType) {
            switch ((BubblesEventType) event.getType()) {

                case BATCH_DEATH_START: {
                    dropSpeed = Math.min(7 * 2.0f * (((BatchDeathStartEvent) event).count / 3.0f), 20.0f);

                    break;
                }

            }
        }
        // An undo puts the queued bubbles back on the board, so they must not pop any more.
        if (event.getType() == PopperEventType.UNDO) {
            bubbles.clear();
        }
    }
}

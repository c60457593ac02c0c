package com.galtara.bubbles.popper;

import com.badlogic.gdx.utils.a_2;
import com.galtara.bubbles.events.BatchDeathStartEvent;
import com.galtara.bubbles.events.BubblesEventType;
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

    public a_2 <PopperBubble> bubbles;

    float offset = 0.0f;

    public float amount = 0.0f;

    float shakeAmount = 0.0f;

    public DeathShakeListener(EventBus<EventFactory> eventBus, a_2 <PopperBubble> bubbles, float shakeAmount) {
        this.eventBus = eventBus;
        this.bubbles = bubbles;
        this.shakeAmount = shakeAmount;

        // registers itself with the event bus
        eventBus.register(this);
    }

    @Override
    public void onEvent(Object e) {
        EventFactory event = (EventFactory)e;

        if (event.getType() instanceof BubblesEventType) {
            switch ((BubblesEventType) event.getType()) {

                case BATCH_DEATH_START: {
                    shakeAmount = Math.min(7 * 2.0f * (((BatchDeathStartEvent) event).count / 3.0f), 20.0f);

                    break;
                }

            }
        }
    }
}

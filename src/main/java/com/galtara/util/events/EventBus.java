package com.galtara.util.events;

import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * A game screen's bus. Posted events are stamped with the screen's owner and queued; once the
 * screen calls start() each event reaches every listener in the order posted. An
 * event posted by a listener is delivered after the current one has reached all listeners.
 */
public final class EventBus<E extends EventFactory> implements EventSink<E> {

    private final Object owner;
    private final ArrayList<EventListener<E>> listeners = new ArrayList<>();
    private final ArrayDeque<E> queue = new ArrayDeque<>();
    private boolean started;
    private boolean delivering;

    public EventBus(Object owner) {
        this.owner = owner;
    }

    public void add(EventListener<E> listener) {
        listeners.add(listener);
    }

    /**
     * Before start() the event only waits in the queue; during a delivery it waits for the running
     * loop.
     */
    @Override
    public synchronized void post(E event) {
        // Overwrites any source the caller set, so a reposted event carries this bus's owner.
        event.source = owner;
        queue.add(event);
        deliver();
    }

    /**
     * Delivers the events posted while the screen was set up; later events go out as posted.
     */
    public synchronized void start() {
        started = true;
        deliver();
    }

    private void deliver() {
        if (!started || delivering) {
            return;
        }
        // Set before the loop, so a post from a listener only queues: order is kept and calls
        // never nest.
        delivering = true;
        try {
            E event;
            while ((event = queue.poll()) != null) {
                // Listeners added during a delivery get the events posted after it.
                for (int i = 0, n = listeners.size(); i < n; i++) {
                    listeners.get(i).onEvent(event);
                }
            }
        } finally {
            // Cleared even when a listener throws; events still queued then go out with the next
            // post or start().
            delivering = false;
        }
    }
}

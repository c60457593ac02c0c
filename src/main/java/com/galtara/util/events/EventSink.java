package com.galtara.util.events;

/**
 * Send-only view of a bus.
 */
public interface EventSink<E> {
    /**
     * On an EventBus this may return before any listener has seen the event.
     */
    void post(E event);
}

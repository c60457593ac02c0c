package com.galtara.util.events;

/**
 * Base of every bus event and its factory. An event is never reused: listeners and ad policies
 * keep events and read them after delivery (for example an ad's level in a timer task), so each
 * obtain hands out a new, reset instance.
 */
public abstract class EventFactory implements Event {

    /** The owner of the bus the event was posted on. */
    public Object source;
    public int turn;

    public abstract void reset();

    public static <T extends EventFactory> T obtain(Class<T> type) {
        T event;
        try {
            // Needs an accessible no-argument constructor; an abstract class or one without it
            // ends in IllegalArgumentException.
            event = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create event " + type.getName(), e);
        }
        // Subclasses rely on this call for their field defaults, not on field initialisers alone.
        event.reset();
        return event;
    }
}

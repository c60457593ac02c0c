package com.galtara.bubbles.listeners;

import com.galtara.util.events.Event;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * An EventListener that notifies registered Listeners on an Event in its
 * onEvent method
 * 
 */
public final class EventDispatcher extends com.badlogic.gdx.scenes.scene2d.Group implements EventListener {
	/**
	 * Maps an event class to the listeners registered for it; nulled once the dispatcher is
	 * disposed.
	 */
	private Map<Class<? extends Event>, Set<Listener>> listeners = new HashMap<Class<? extends Event>, Set<Listener>>();

	public EventDispatcher() {	}

	/**
	 * Notifies each Listener registered for a class that the event is an
	 * instance of
	 */
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		Set<Listener> eventListeners;

		if (listeners != null) {
			// An event reaches every set whose class it is an instance of, so a listener
			// registered under a superclass and its subclass is called twice.
			for (Class<? extends Event> eventClass : listeners.keySet()) {
				if (eventClass.isInstance(event)) {
					eventListeners = listeners.get(eventClass);
					for (Listener listener : eventListeners) {
						listener.onEvent(event);
					}
				}
			}
		}
	}

	/**
	 * Registers the passed in listener in this event notifier so that it will
	 * receive events of the given classes.
	 */
	public final void addListener(Listener listener, 
			Class<? extends Event>... eventClasses) {
		for (Class<? extends Event> eventClass : eventClasses) {
			// A listener added twice for the same class stays in that set once.
			if (!listeners.containsKey(eventClass))
				listeners.put(eventClass, new HashSet<Listener>());
			listeners.get(eventClass).add(listener);
		}
	}

	@Override
	public final void clear() {
		if (listeners != null) {
			listeners.clear();
			// After this, onEvent does nothing, while addListener would fail on the null map.
			listeners = null;
		}
	}

	public interface Listener {
		public void onEvent(Event event);
	}
}

package com.galtara.util.events;

/**
 * Events shared with the screen's overlays and triggers through the dispatcher.
 */
public abstract class SharedEvent extends EventFactory {
}

/*
 * Type keys returned by the Popper events' getType to tell them apart.
 */
package com.galtara.popper.events;

public enum PopperEventType {
	START_GAME,
	UNDO,
	SHIFT,
	INDIVIDUAL_REAPPEAR,
	BATCH_REAPPEAR,
	REACH_TARGET,
	REACH_DEAD_END;
}

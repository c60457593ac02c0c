package com.galtara.bubbles.events;

/**
 * Event kinds for the bubble game, returned by each event's getType.
 */
public enum BubblesEventType {

	SHOOT,
	
	
	/*
	 * ball that is shot doesn't bounce and at some point parks 
	 * into the bubble grid
	 */
	SHOT_PARK,
	
	/*
	 * ball that is shot hits something else other than a ball. 
	 */
	SHOT_BOUNCE,
	
	/*
	 * 2 balls swap positions
	 */
	SWAP,
	
	/**
	 * bubble dies 
	 */
	INDIVIDUAL_DIE,
	
	/**
	 * group of bubbles start to die 
	 */
	BATCH_DEATH_START,
	/**
	 * group of bubbles end their death 
	 */
	BATCH_DEATH_END,
	
	/*
	 * a group of balls is eliminated together
	 */
	ELIMINATE_GROUP,
	
}

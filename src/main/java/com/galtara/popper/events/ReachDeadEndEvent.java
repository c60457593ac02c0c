package com.galtara.popper.events;

import com.galtara.util.events.EventFactory;

/**
 * Posted when no group is left to pop short of the target, with the level, score, target score,
 * moves and undo count.
 */
public class ReachDeadEndEvent extends EventFactory{
	
	public int level;
	public int score;
	public int targetScore;
	public int moves;
	public int undoCount;
	
	@Override
	public final Object getType(){
		return PopperEventType.REACH_DEAD_END;
	}
	
	@Override
	public final void reset() {
		level = 0;
		score = 0;
		targetScore = 0;
		moves = 0;
		undoCount = 0;
	}
}

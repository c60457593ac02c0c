package com.galtara.popper.events;

import com.galtara.util.events.EventFactory;

/**
 * Posted on the move whose score first reaches the level's target score.
 */
public class ReachTargetEvent extends EventFactory{
	public int score;
	public int targetScore;
	
	@Override
	public final Object getType(){
		return PopperEventType.REACH_TARGET;
	}
	
	@Override
	public final void reset() {
		score = 0;
		targetScore = 0;
	}
	
}

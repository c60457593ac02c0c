package com.galtara.popper.events;

import com.galtara.util.events.Countable;
import com.galtara.util.events.PooledIndexEvent;

/**
 * Posted when a Popper level is won, with its target score, score, moves and undo count;
 * getCount reports the score.
 */
public class BatchReappearEvent extends PooledIndexEvent implements Countable{
	
	public int targetScore;
	public int moves;
	public int undoCount;
	public int score;

	@Override
	public final void reset() {
		super.reset();
		this.targetScore = 0;
		this.moves = 0;
		this.undoCount = 0;
		this.score = 0;
	}

	@Override
	public final int getCount() {
		return score;
	}

}

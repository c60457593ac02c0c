/*
 * Records progress for one named level entry. On a win, the event's level replaces the stored
 * level only if it is greater, so progress never moves backwards: stored 7 with a win at 9 saves
 * 9, while a win at 5 writes nothing. Other events don't write to the store.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.LevelStore;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.PooledIndexEvent;
import com.galtara.util.events.ScoredEvent;

public final class HighScoreListener implements EventListener {
	private String levelName;
	private LevelStore progress;
	public HighScoreListener(LevelStore progress, String levelName) {
		this.levelName = levelName;
		this.progress = progress;
	}
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		if (!(event.getType() instanceof GameEventType))
			return;
		
		switch ((GameEventType)event.getType()) {
		case START_GAME:
			new LevelStore.LevelRecord();
			break;
		case WIN_GAME:
			PooledIndexEvent winLevelEvent = (PooledIndexEvent)event;
			LevelStore.LevelRecord winRecord = new LevelStore.LevelRecord();
			winRecord.cleared = true;
			
			if (winLevelEvent instanceof ScoredEvent) {
				ScoredEvent winPointEvent = (ScoredEvent)winLevelEvent;
				winRecord.score = Math.max(winRecord.score, 
						winPointEvent.getScore());
			}
			int levelNumber = winLevelEvent.level;
			// only a higher level than the stored one is saved
			if (winRecord.cleared && progress.loadLevel(levelName).level < levelNumber) {
				// The entry is loaded again and only its level field is changed, so its other
				// fields are saved as they were loaded.
				LevelStore.LevelData levelData = progress.loadLevel(levelName);
				levelData.level = levelNumber;
				LevelStore.saveLevel(levelName, levelData);
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Keeps the shared GameState in step with one screen. The constructor stores the screen with the
 * starting level and a start count of zero. Each START_GAME increments a local count, and each win
 * or loss writes the event's level and that count back. Starts alone never update GameState; their
 * count is only written on the next win or loss.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.GameState;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.PooledIndexEvent;
import com.galtara.util.events.PooledStatsEvent;

public final class GameStateListener implements EventListener {
	private GameState.Screen screen;
	private int level;
	private int startCount = 0;
	public GameStateListener(GameState.Screen screen, int level) {
		this.level = level;
		this.screen = screen;
		GameState.getInstance().setState(screen, this.level, 0);
	}
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		if (!(event.getType() instanceof GameEventType))
			return;		
		
		switch ((GameEventType)event.getType()) {
		case WIN_GAME:
			PooledIndexEvent winEvent = (PooledIndexEvent)event;
			level = winEvent.level;
			GameState.getInstance().setState(screen, level, startCount);
			break;
		case LOSE_GAME:
			PooledStatsEvent loseEvent = (PooledStatsEvent)event;
			level = loseEvent.level;
			GameState.getInstance().setState(screen, level, startCount);
			break;
		case START_GAME:
			startCount++;
			break;
		default:
			break;
		}
	}
}

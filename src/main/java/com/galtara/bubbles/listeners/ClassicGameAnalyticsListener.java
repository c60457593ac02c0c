/*
 * Reports classic-mode game events to analytics, naming the game by the event's source class:
 * ClassicGame becomes "Crosshair", ClassicGameMode becomes "Classic", and any other source is
 * ignored. Wins, starts and losses each increment a user property and log a labelled event with
 * the current difficulty and bubble size. Wins and losses also log a custom level event with the
 * shot count, and a start raises the stored classic level.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.CustomAnalytics;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.LevelStore;
import com.galtara.bubbles.UserAnalytics;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.bubbles.games.ClassicGame;
import com.galtara.bubbles.games.ClassicGameMode;
import com.galtara.services.Analytics;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;

public final class ClassicGameAnalyticsListener implements EventListener {
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		
		int diffId = (AppPrefs.getDifficulty().ordinal() + 1);
		int size = (AppPrefs.getBubbleSize().ordinal() + 1);
		// Packs both settings into one number, with difficulty as the tens digit and size as the
		// units, each being its ordinal plus one: ordinals 1 and 2 give 10*2+3 = 23.
		int settingsCode = 10 * diffId + size;
		String gameName;
		if (event.source == ClassicGame.class) {
			gameName = "Crosshair";
		} else if (event.source == ClassicGameMode.class) {
			gameName = "Classic";
		} else {
			return;
		}
		
		if (!(event.getType() instanceof GameEventType))
			return;
		
		switch ((GameEventType)event.getType()) {
		case WIN_GAME:
			UserAnalytics.incrementProperty(Analytics.UserProperty.WIN_CLASSIC);
			Analytics.logEvent(gameName + " Won", AppPrefs.getDifficulty().toString(), AppPrefs.getBubbleSize().toString(), 0L);
			
			// Events of type WIN_GAME are expected to be BubbleIndexEvent instances; any other
			// class throws ClassCastException here.
			BubbleIndexEvent winEvent = (BubbleIndexEvent)event;
			
			CustomAnalytics.LevelEvent wcEvent = new CustomAnalytics.LevelEvent("win", Assets.levelsWad.name, gameName, settingsCode);
			wcEvent.addParam("shots", CustomAnalytics.LevelEvent.ParamType.CONTINUOUS, winEvent.shots);
			CustomAnalytics.logEvent(wcEvent);
			break;
			
		case START_GAME:
			Analytics.logEvent(gameName + " Begin", AppPrefs.getDifficulty().toString(), AppPrefs.getBubbleSize().toString(), 0L);
			UserAnalytics.incrementProperty(Analytics.UserProperty.NEW_GAME_CLASSIC);

			LevelStore.LevelData ld = BubbleGame.instance.levelStore.loadLevel(GameName.CLASSIC.getFullName());
			// The stored level acts as a count of games started and never goes down: stored 4 with
			// a recorded count of 3 becomes max(5, 3) = 5.
			ld.level = Math.max(ld.level + 1, 
					UserAnalytics.recordAndGetCount(Analytics.UserProperty.NEW_GAME_CLASSIC));
			LevelStore.saveLevel(GameName.CLASSIC.getFullName(), ld);
			break;
			
		case LOSE_GAME:
			UserAnalytics.incrementProperty(Analytics.UserProperty.LOSE_CLASSIC);
			Analytics.logEvent(gameName + " Lost", AppPrefs.getDifficulty().toString(), AppPrefs.getBubbleSize().toString(), 0L);
			// Events of type LOSE_GAME are expected to be BubbleStatsEvent instances.
			BubbleStatsEvent loseEvent = (BubbleStatsEvent)event;
			
			CustomAnalytics.LevelEvent bcEvent = new CustomAnalytics.LevelEvent("lose", Assets.levelsWad.name, gameName, settingsCode);
			bcEvent.addParam("shots", CustomAnalytics.LevelEvent.ParamType.CONTINUOUS, loseEvent.shots);
			CustomAnalytics.logEvent(bcEvent);
			break;

		default:
			break;
		}
	}
}

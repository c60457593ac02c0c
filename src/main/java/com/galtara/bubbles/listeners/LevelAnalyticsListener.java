/*
 * Logs per-level analytics for one named level set. A start logs a simple event with the level
 * number. Wins and losses each log a labelled event, plus a custom level event with shots, roof
 * moves, pops and falls, and a win also reports a level-up. Only GameEventType events are read,
 * and each case casts the event to the class it expects.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.Assets;
import com.galtara.bubbles.CustomAnalytics;
import com.galtara.bubbles.events.BubbleIndexEvent;
import com.galtara.bubbles.events.BubbleStatsEvent;
import com.galtara.services.Analytics;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.StartGameEvent;

public final class LevelAnalyticsListener implements EventListener {
	String levelName;
	public LevelAnalyticsListener(String levelName) {
		this.levelName = levelName;
	}
	
	@Override
	public final void onEvent(Object o) {
		EventFactory event = (EventFactory)o;
		if (!(event.getType() instanceof GameEventType))
			return;		
		
		switch ((GameEventType)event.getType()) {
		case WIN_GAME:
			BubbleIndexEvent winEvent = (BubbleIndexEvent)event;
			// The win label carries the level number, the value the roof moves and the count the
			// shots.
			Analytics.logEvent(levelName + " Won", "" + winEvent.level, Integer.toString(winEvent.roofMoves), Long.valueOf(winEvent.shots));
			Analytics.logLevelUp(levelName, winEvent.level);
			
			CustomAnalytics.LevelEvent lcEvent = new CustomAnalytics.LevelEvent("win", 
					Assets.levelsWad.name, 
					levelName, 
					winEvent.level);
			// Shots and roof moves are declared DISCRETE and pops and falls CONTINUOUS; the loss
			// branch uses the same types for the same names.
			lcEvent.addParam("shots", CustomAnalytics.LevelEvent.ParamType.DISCRETE, winEvent.shots);
			lcEvent.addParam("roof_moves", CustomAnalytics.LevelEvent.ParamType.DISCRETE, winEvent.roofMoves);
			lcEvent.addParam("pops", CustomAnalytics.LevelEvent.ParamType.CONTINUOUS, winEvent.pops);
			lcEvent.addParam("falls", CustomAnalytics.LevelEvent.ParamType.CONTINUOUS, winEvent.falls);
			
			CustomAnalytics.logEvent(lcEvent);
			break;
		case START_GAME:
			StartGameEvent startEvent = (StartGameEvent)event;
			// The start label carries only the level, with an empty second field and a value of 0.
			Analytics.logEvent(levelName + " Start", "" + startEvent.level, "", 0L);
			break;
		case LOSE_GAME:
			BubbleStatsEvent loseEvent = (BubbleStatsEvent)event;
			Analytics.logEvent(levelName + " Lost", "" + loseEvent.level, Integer.toString(loseEvent.roofMoves), Long.valueOf(loseEvent.shots));
			
			CustomAnalytics.LevelEvent.ParamType discrete = CustomAnalytics.LevelEvent.ParamType.DISCRETE;
			CustomAnalytics.LevelEvent bcEvent = new CustomAnalytics.LevelEvent("lose", 
					Assets.levelsWad.name, 
					levelName, 
					loseEvent.level);
			// The loss event fills the same four parameter names from its shots, roof moves, pops and
			// falls, in that order.
			bcEvent.addParam("shots", discrete, loseEvent.shots);
			bcEvent.addParam("roof_moves", discrete, loseEvent.roofMoves);
			bcEvent.addParam("pops", CustomAnalytics.LevelEvent.ParamType.CONTINUOUS, loseEvent.pops);
			bcEvent.addParam("falls", CustomAnalytics.LevelEvent.ParamType.CONTINUOUS, loseEvent.falls);
			
			CustomAnalytics.logEvent(bcEvent);
			break;
		default:
			break;
		}
	}
}

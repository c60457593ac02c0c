/*
 * Static analytics front: each helper delegates to getInstance, which falls back to
 * LoggingAnalytics (standard-output printing) when no AnalyticsService was assigned to instance.
 * UserProperty maps each tracked user attribute to the name sent to the service.
 * GoogleAnalyticsSink is another implementation of the same interface. logRetention and
 * logEventWithParams have no static helper and are reached through getInstance().
 */
package com.galtara.services;

import java.util.Map;

public final class Analytics {
	
	public enum UserProperty{
		DIFFICULTY_LEVEL("difficulty_level"),
		BUBBLE_SIZE("bubble_size"),
		START_BUBBLE_SIZE("start_bubble_size"),
		START_DIFFICULTY_LEVEL("start_difficulty_level"),
		START_GAME_MODE("start_game_mode"),
		SOUND_PREFERENCE("sound_preference"),
		START_CLASSIC("start_classic"),
		WIN_CLASSIC("win_classic"),
		NEW_GAME_CLASSIC("new_game_classic"),
		LOSE_CLASSIC("lose_classic"),
		START_ARCADE("start_arcade"),
		ARCADE_LEVEL("level_arcade"),
		START_PUZZLE("start_puzzle"),
		PUZZLE_LEVEL("level_puzzle"),
		START_BLASTER("start_blaster"),
		BLASTER_LEVEL("level_blaster"),
		START_POPPER("start_popper"),
		POPPER_LEVEL("level_popper"),
		FIRST_SESSION_TIME("first_session_time"),
		GROUP("group"),
		SIGN_UP_METHOD("sign_up_method");
		
		/**
		 * The property name sent to the backend; it does not always match the constant, for
		 * example ARCADE_LEVEL sends "level_arcade".
		 */
		public final String eventName;
		
		UserProperty(String eventName){
			this.eventName = eventName;
		}
	}
	
	public static AnalyticsService instance = null;
	
	/**
	 * First use without an assigned service installs LoggingAnalytics, and it stays until instance
	 * is reassigned.
	 */
	public static AnalyticsService getInstance() {
		if (instance == null) {
			instance = new LoggingAnalytics();
		}
		return instance;
	}
	
	/**
	 * value is a boxed Long and may be null; LoggingAnalytics prints it as "null".
	 */
	public static void logEvent(String category, String action, String label, Long value){
		getInstance().logEvent(category, action, label, value);
	}
	
	public static void setUserProperty(UserProperty property, String value){
		getInstance().setUserProperty(property, value);
	}
	
	public static void logSelectContent(String category, String item){
		getInstance().logSelectContent(category, item);
	}
	
	public static void logLevelUp(String category, int level){
		getInstance().logLevelUp(category, level);
	}
	
	public static void logScreen(String screenName) {
		getInstance().logScreen(screenName);
	}
	
	/**
	 * Writes every call to standard output and sends nothing to any backend.
	 */
	public final static class LoggingAnalytics  implements AnalyticsService{

		@Override
		public final void logEvent(String category, String action, String label, Long value) {
			System.out.println("Logging CE: " + category + " " + action + " " + label + " " + value);
		}

		@Override
		public final void logSelectContent(String category, String item) {
			// The trailing " 1" mirrors the value 1 that GoogleAnalyticsSink attaches to each
			// select-content event.
			System.out.println("Logging  Select Content CE: " + category + " " + item + " 1");
		}

		@Override
		public final void logLevelUp(String category, int level) {
			System.out.println("Logging  level up CE: " + category + " " + level);
		}

		@Override
		public final void logRetention() {
			System.out.println("Logging  Retension");
		}

		@Override
		public final void setUserProperty(UserProperty property, String value) {
			System.out.println("Logging user property: " + property.eventName + " " + value);
		}

		@Override
		public final void logEventWithParams(String event, Map<String, String> paramsMap) {
			System.out.println("Logging CE: " + event + " " + paramsMap.toString());
		}

		@Override
		public final void logScreen(String screenName) {
			System.out.println("User is currently watching " + screenName );
		}
	}
	
	/**
	 * Shared contract for LoggingAnalytics and GoogleAnalyticsSink.
	 */
	public interface AnalyticsService {
		public void logEvent(String category, String action, String label, Long value);
		
		public void logSelectContent(String category, String item);
		
		public void logLevelUp(String category, int level);
		
		public void logRetention();
		
		public void setUserProperty(UserProperty property, String value);

		public void logEventWithParams(String event, Map<String, String> paramsMap);

		public void logScreen(String context);
	};
	
}

/*
 * Restarts a bubble mode's screen after a level load, once any interstitial ad has settled, using
 * the same flags as the standalone trigger. Each listener the factory returns keeps its own flags
 * and the level number from the last LevelLoadedEvent.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.games.BaseBubbleMode;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.modes.RateUsScreen;
import com.galtara.util.events.AdsEvent;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.Event;
import com.galtara.util.events.LevelLoadedEvent;

public final class InterstitialTriggerFactory {
	public static EventDispatcher.Listener createInterstitialTrigger(final BaseBubbleMode mode, 
			final int interval) {
		return new EventDispatcher.Listener() {
			private int levelNumber;
			private boolean pendingShow = false;
			private boolean adShowing = false;
			private boolean canShow = true;
			@Override
			public final void onEvent(Event event) {
				if (event instanceof LevelLoadedEvent) {
					pendingShow = true;
					// When ads are blocked, canShow is false, so the switch needs no ad event.
					canShow = !GameEventListener.isAdsBlocked();
					levelNumber = ((LevelLoadedEvent)event).level;
				}
				
				if (event instanceof AdsEvent) {
					switch ((AdsEventType)event.getType()) {
					case PROCESSING:
						adShowing = true;
						break;
					case SHOWED:
					case SKIPPED:
					case FAILED:
					case NO_FILL:
						adShowing = false;
						canShow = false;
						break;
					default:
						break;
					}
				}
				
				if (pendingShow && !adShowing && !canShow) {
					pendingShow = false;
					// With interval 5, levels 0, 5 and 10 show the rate-us screen before the new
					// mode screen, while -1 gives -1 and goes straight on; an interval of 0 throws
					// ArithmeticException.
					if (levelNumber % interval == 0) {
						com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
							@Override
							public final void run() {
								BubbleGame.instance.setScreen(new RateUsScreen(mode.createScreen()));
							}
						});
					} else {
						com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
							@Override
							public final void run() {
								BubbleGame.instance.setScreen(mode.createScreen());
							}
						});
					}
				}
			}
		};
	}
}

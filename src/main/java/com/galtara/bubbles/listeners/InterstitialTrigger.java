/*
 * Sends the player to the main menu after a level load, once any interstitial ad has settled. A
 * level load marks a pending switch; if ads are blocked the switch happens at once, and otherwise
 * it waits for a SHOWED, SKIPPED, FAILED or NO_FILL ad event. A PROCESSING event holds the switch
 * until one of those arrives, and the screen change is posted with postRunnable.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.modes.MainMenuScreen;
import com.galtara.util.events.AdsEvent;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.Event;
import com.galtara.util.events.LevelLoadedEvent;

public final class InterstitialTrigger implements EventDispatcher.Listener {
	private boolean pendingShow = false;
	private boolean adShowing = false;
	private boolean canShow = true;
	@Override
	public final void onEvent(Event event) {
		if (event instanceof LevelLoadedEvent) {
			pendingShow = true;
			canShow = !GameEventListener.isAdsBlocked();
		}
		
		if (event instanceof AdsEvent) {
			// Every AdsEvent is expected to carry an AdsEventType, or this cast throws.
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
			com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
				@Override
				public final void run() {
					BubbleGame.instance.setScreen(new MainMenuScreen());
				}
			});
		}
	}
}

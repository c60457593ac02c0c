/*
 * Turns end-of-game events into interstitial ad attempts and reports each outcome as an event on
 * the shared bus. Events arrive through onEvent, and dispatchGameEvent passes only exit, win, loss
 * and restart on to handleGameEvent, which the Builder supplies. forGame builds the ad-handling
 * listener and build falls back to one that ignores everything. For a win, a loss or a qualifying
 * exit, the listener asks the game's ad policy whether an ad may be shown. It then starts a
 * timeout, shows a first available ad and, after a delay, an interstitial. The static adsBlocked
 * flag, set only by that timeout, is shared by every listener.
 */
package com.galtara.bubbles.logic.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.interstitial.AdPolicyFactory;
import com.galtara.services.Ads;
import com.galtara.services.BreadcrumbLog;
import com.galtara.services.PurchaseService;
import com.galtara.util.events.AdClosedEvent;
import com.galtara.util.events.AdFailedEvent;
import com.galtara.util.events.AdRequestEvent;
import com.galtara.util.events.AdShownEvent;
import com.galtara.util.events.AdSkippedEvent;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.GameStateEvent;

/**
 * Subclasses supply handleGameEvent, and extending Group lets the listener be added to a scene2d
 * stage like any other actor.
 */
public abstract class GameEventListener extends Group implements EventListener {
	
	protected boolean enabled = true;
	protected EventBus<EventFactory> eventBus = null;
	/**
	 * Static, so one timeout affects every listener in the process, and this class only ever sets
	 * it to true. While it is set, the request, shown, closed, failed and skipped events are not
	 * posted, and the interstitial runs with no delay.
	 */
	static boolean adsBlocked = false;
	
	/* partially implements EventListener/receiver to dispatch game events*/
	@Override
	public void onEvent(Object event) {
		// The cast assumes every posted object is an EventFactory; any other object makes this
		// throw ClassCastException.
		dispatchGameEvent((EventFactory) event);
	}
	
	/* receiver for the implementing class */
	public abstract void handleGameEvent (final EventFactory event);
	
	public static boolean isAdsBlocked () {
		return adsBlocked;
	}

	/* dispatch game event */
	public final void dispatchGameEvent (final EventFactory event) {
		// Types are compared by enum class, so events whose type is not a GameEventType never
		// reach handleGameEvent.
		if (event.getType() instanceof GameEventType) {
			switch ((GameEventType) event.getType()) {
			case EXIT_GAME:
			case WIN_GAME:
			case LOSE_GAME:
			case RESTART:
				// RESTART passes this filter, but the listener built by forGame at most records it
				// in the ad policy and does nothing else with it.
				handleGameEvent(event);
				break;

			default:
				break;
			}
		}
	}

	/* Static builder for GameEventListener */
	public static final class Builder {
		
		/**
		 * The listener reads this field when an event arrives, not a copy of it. Calling forGame
		 * again on the same Builder therefore changes the policy that an earlier listener
		 * consults.
		 */
		protected GameName gameName;
		protected GameEventListener listener = null;
		
		private EventBus<EventFactory> eventBus = null;
		
		/**
		 * The bus is handed to the listener only in forGame, so the fallback listener from build
		 * keeps a null bus, which it never uses.
		 */
		public Builder (EventBus<EventFactory> eventBus) {
			this.eventBus = eventBus;
		}
				
		/** create a listener for the game name provided */
		public final Builder forGame (GameName gameName) {

			this.gameName = gameName;

			// The switch has only a default branch, so every game name gets the same ad-handling
			// listener.
			switch (gameName) {
			default:
				listener = new GameEventListener() {
					// customize listeners for this game
					
					private boolean adShown;
					// Seconds before the timeout task fires; the same value is quoted in the
					// logged timeout message.
					private long timeoutSeconds = 6;

					@Override
					public final void onEvent(Object event) {
						super.dispatchGameEvent((EventFactory) event);
					}

					@Override
					public final void handleGameEvent(final EventFactory event) {
						
						// The FREE_ADS purchase flag is read from preferences on each event and
						// defaults to false. When it is set, all ad logic is skipped, the event is
						// not recorded in the policy, and only a request carrying level -1 is
						// posted.
						if (AppPrefs.prefs().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false)) {
							/* ads free, dont handle */
							if (! adsBlocked) {
								// postRunnable delivers the request on the application thread at
								// the start of a later frame, not inside the current dispatch.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										AdRequestEvent evt = EventFactory.obtain(AdRequestEvent.class);
										evt.level = -1;
										evt.adType = "NONE";
										evt.adType = Ads.AdsType.INTERSTITIAL.name();
										eventBus.post(evt);
									}
								});
							}
						}
						else if (event instanceof GameStateEvent) {
							
							/* record incoming event in Ad display policy */
							AdPolicyFactory.forGame(gameName).onEvent(event);

							if (event.getType() instanceof GameEventType) {
							switch ((GameEventType) event.getType()) {
							
							case EXIT_GAME:
								// An exit posts a request and returns unless its level differs
								// from GameConfig.bubbleDiameter while exitGameAllowed is set. In that
								// case it falls through and is treated like a win or loss.
								if (!(((GameStateEvent) event).getLevel() != GameConfig.bubbleDiameter && GameConfig.exitGameAllowed)) {
									// An exit that does not qualify for an ad only posts a request
									// carrying the event's level. For example, with
									// exitGameAllowed false, every exit takes this path.
									if (! adsBlocked) {
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {													
												AdRequestEvent evt = EventFactory.obtain(AdRequestEvent.class);
												evt.level = ((GameStateEvent) event).getLevel();
												evt.adType = "NONE";
												evt.adType = Ads.AdsType.INTERSTITIAL.name();
												eventBus.post(evt);
											}
										});
									}
									// Returning here keeps a plain exit from falling into the win
									// and loss branch below.
									return;
								}
								// otherwise handled like the end of a game
							case WIN_GAME:
							// Win, loss and a qualifying exit ask the policy whether a short ad
							// may be shown. If it may not, the else branch below only posts a
							// request.
							case LOSE_GAME:
								// receive event, set up ad requests according to game logic
								if (AdPolicyFactory.forGame(gameName).canShowShort()) {
									// decide whether ad is to be shown
									// timeout task in case no ad result arrives in time
									final Timer.Task timeoutTask = 
											new Timer()
											.scheduleTask(new Timer.Task() {
												// whatever happens, after timeout, block ads for rest of app lifetime
												@Override
												public void run() {
													
													// adShown is true only between a first ad being
													// shown and the interstitial closing or failing. A
													// timeout inside that window reports a failure, and
													// any other timeout reports a skip.
													if (adShown) {
														adShown = false;
														AdFailedEvent evt = EventFactory.obtain(AdFailedEvent.class);
														evt.level = ((GameStateEvent) event).getLevel();
														evt.adType = "ALL";
														evt.adType = Ads.AdsType.INTERSTITIAL.name();
														eventBus.post(evt);
													} else {
														AdSkippedEvent evt = EventFactory.obtain(AdSkippedEvent.class);
														evt.level = ((GameStateEvent) event).getLevel();
														evt.adType = "ALL";
														evt.adType = Ads.AdsType.INTERSTITIAL.name();
														eventBus.post(evt);
													}
													// These two posts ignore adsBlocked, so the timeout
													// always emits its event before blocking later ones.
													adsBlocked = true;
													BreadcrumbLog.logException(new Exception("Ad Processing Timeout " + timeoutSeconds +" secs"));
												}
											}, timeoutSeconds);
									
									/* Check from AdPolicyFactory if fallback networks can be used */
									if (AdPolicyFactory.forGame(gameName).canShowLong()) {
										// The fallback path passes GameConfig.adNetworkFallbacks
										// as the networks to try. Closing an ad whose name is in
										// that list records a long ad as shown.
										Ads.showFirstAvailable(new Ads.AdsCallback() {
											@Override
											public void onShown(final String name) {
												super.onShown(name);
												// This flag is what the timeout uses to tell a
												// failure from a skip.
												adShown = true;
												
												if (! adsBlocked) {
													AdShownEvent evt = EventFactory.obtain(AdShownEvent.class);
													evt.level = ((GameStateEvent) event).getLevel();
													evt.adType = "ALL";
													evt.adType = Ads.AdsType.INTERSTITIAL.name();
													eventBus.post(evt);
												}
												
												
												// The interstitial is delayed by GameConfig.interstitialDelay
												// seconds, or shown at once when ads are already
												// blocked.
												Timer adTimeoutSetter = new Timer();
												// The inner callbacks cancel the same timeoutTask,
												// so the six-second limit covers the first ad and
												// the delayed interstitial together. If
												// interstitialDelay is longer than the time left,
												// the timeout fires first.
												adTimeoutSetter.scheduleTask(new Timer.Task() {
													
													@Override
													public void run() {
														// for a smooth transition, add a delay before showing ads
														Ads.showInterstitial(new Ads.AdsCallback() {
															@Override
															public void onClosed(final String name) {
																super.onClosed(name);
																AdPolicyFactory.forGame(gameName).recordShortShown();
																// A closed ad always counts as short, and also as
																// long when its name equals one of the fallback
																// networks. The loop stops at the first match, so
																// the long ad is recorded once.
																for (String fallback: GameConfig.adNetworkFallbacks) {
																	// if this closed ad was from fallback network
																	if (name.equals(fallback)) {
																		AdPolicyFactory.forGame(gameName).recordLongAndShortShown();
																		break;
																	}
																}
																enabled = false;
																adShown = false;
																// Cancelling here keeps the timeout from firing
																// after a close, which would post an extra event and
																// set adsBlocked.
																if (timeoutTask!= null) {
																	timeoutTask.cancel();
																}
																
																if (! adsBlocked) {
																	AdClosedEvent evt = EventFactory.obtain(AdClosedEvent.class);
																	evt.level = ((GameStateEvent) event).getLevel();
																	evt.adType = name;
																	evt.adType = Ads.AdsType.INTERSTITIAL.name();
																	eventBus.post(evt);
																}
																
															};

															@Override
															public void onFailed(final String name) {
																// Clearing adShown and cancelling the timeout stops
																// the timeout from posting a second failure or
																// setting adsBlocked.
																adShown = false;
																if (timeoutTask!= null) {
																	timeoutTask.cancel();
																}

																if (! adsBlocked) {
																	AdFailedEvent evt = EventFactory.obtain(AdFailedEvent.class);
																	evt.level = ((GameStateEvent) event).getLevel();
																	evt.adType = name;
																	evt.adType = Ads.AdsType.INTERSTITIAL.name();
																	eventBus.post(evt);
																}
															};
														}, GameConfig.adNetworkFallbacks);
													}
												}, adsBlocked? 0 : GameConfig.interstitialDelay);
											}
		
											@Override
											public void onFailed(final String name) {
												// When no first ad can be shown, the timeout is
												// cancelled and adShown is left unchanged. The
												// result is posted as a skip, not a failure.
												if (timeoutTask!= null) {
													timeoutTask.cancel();
												}
												if (! adsBlocked) {
													AdSkippedEvent evt = EventFactory.obtain(AdSkippedEvent.class);
													evt.level = ((GameStateEvent) event).getLevel();
													evt.adType = name;
													evt.adType = Ads.AdsType.INTERSTITIAL.name();
													eventBus.post(evt);
												}
											};
										}, GameConfig.adNetworkFallbacks);
									} else {
										// show ads from only one network anyway
										Ads.showFirstAvailable(new Ads.AdsCallback() {
											@Override
											public void onShown(final String name) {
												super.onShown(name);
												// Same flow as the fallback branch, except that both
												// ads are looked up in GameConfig.adNetworkNames and
												// a close never records a long ad.
												adShown = true;
												
												if (! adsBlocked) {
													AdShownEvent evt = EventFactory.obtain(AdShownEvent.class);
													evt.level = ((GameStateEvent) event).getLevel();
													evt.adType = "ALL";
													evt.adType = Ads.AdsType.INTERSTITIAL.name();
													eventBus.post(evt);
												}
												
												
												Timer adTimeoutSetter = new Timer();
												adTimeoutSetter.scheduleTask(new Timer.Task() {
													
													@Override
													public void run() {
														// for a smooth transition, add a delay before showing ads
														Ads.showInterstitial(new Ads.AdsCallback() {
															@Override
															public void onClosed(final String name) {
																super.onClosed(name);
																// Only the short count is recorded here, whichever
																// network closed the ad.
																AdPolicyFactory.forGame(gameName).recordShortShown();
																enabled = false;
																adShown = false;
																if (timeoutTask!= null) {
																	timeoutTask.cancel();
																} 
																if (! adsBlocked) {
																	AdClosedEvent evt = EventFactory.obtain(AdClosedEvent.class);
																	evt.level = ((GameStateEvent) event).getLevel();
																	evt.adType = name;
																	evt.adType = Ads.AdsType.INTERSTITIAL.name();
																	eventBus.post(evt);
																}
																
															};

															@Override
															public void onFailed(final String name) {
																adShown = false;
																if (timeoutTask!= null) {
																	timeoutTask.cancel();
																}

																if (! adsBlocked) {
																	AdFailedEvent evt = EventFactory.obtain(AdFailedEvent.class);
																	evt.level = ((GameStateEvent) event).getLevel();
																	evt.adType = name;
																	evt.adType = Ads.AdsType.INTERSTITIAL.name();
																	eventBus.post(evt);
																}
															};
														}, GameConfig.adNetworkNames);
													}
												}, adsBlocked? 0 : GameConfig.interstitialDelay);
											}

											@Override
											public void onFailed(final String name) {
												if (timeoutTask!= null) {
													timeoutTask.cancel();
												}
												
												if (! adsBlocked) {
													AdSkippedEvent evt = EventFactory.obtain(AdSkippedEvent.class);
													evt.level = ((GameStateEvent) event).getLevel();
													evt.adType = name;
													evt.adType = Ads.AdsType.INTERSTITIAL.name();
													eventBus.post(evt);
												}
											};
										}, GameConfig.adNetworkNames);
									}
								} else {
									// A policy refusal posts a request carrying the level but
									// starts no timeout, so adsBlocked cannot be set on this path.
									if (! adsBlocked) {
										Gdx.app.postRunnable(new Runnable () {
											@Override
											public void run() {
												AdRequestEvent evt = EventFactory.obtain(AdRequestEvent.class);
												evt.level = ((GameStateEvent) event).getLevel();
												evt.adType = "NONE";
												evt.adType = Ads.AdsType.INTERSTITIAL.name();
												eventBus.post(evt);
											}
										});
									}
								}
								
								break;
							// RESTART and any other type end here after being recorded in the
							// policy.
							default:
								break;
							}
							}
						}
					}
				};
			}
			
			// Every post made by the listener's callbacks goes through this bus, so forGame must
			// run before any event arrives.
			listener.eventBus = eventBus;
			
			return this;
		}

		public final GameEventListener build() {
			
			// Without a prior forGame call, build returns a listener that passes the filter but
			// handles nothing. Calling build again returns the same instance.
			if (listener == null) {
				listener = new GameEventListener() {

					@Override
					public final void onEvent(Object event) {
						super.dispatchGameEvent((EventFactory) event);
					}

					@Override
					public final void handleGameEvent(EventFactory event) {/* do nothing */}

					
				};
			}

			return listener;
		}

	}
}

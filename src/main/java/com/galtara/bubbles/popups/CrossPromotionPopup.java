/*
 * create returns a listener that builds a fresh popup for each event, adds it to the given group
 * and shows it through PopupManager, which calls activate. activate shows the promotion only if
 * all four checks pass: the configured interval is nonzero, the shared counter is a multiple of
 * it, the stored first-start flag was false, and no free-ads purchase exists. Otherwise the popup
 * dismisses itself at once. The counter is static, so it spans popups, and it resets when the game
 * is disposed.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.listeners.EventDispatcher;
import com.galtara.bubbles.modes.LifecycleAdapter;
import com.galtara.bubbles.ui.CrossPromotion;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.services.PrefsHolder;
import com.galtara.services.PurchaseService;
import com.galtara.util.events.Event;

/**
 * Popup that shows the game start cross promotion once every configured
 * number of game starts, unless ads were removed by a purchase.
 */
public final class CrossPromotionPopup extends Popup {

	/**
	 * Counts activations across all instances; an activation whose promotion fails to show returns
	 * before incrementing.
	 */
	private static long popupCounter = 0;

	private boolean shouldShow ;
	private boolean shownThisSession = false;

	public CrossPromotionPopup(MessagePanel mode) {
		super(mode);

		// Each constructed popup registers its own dispose listener, which unregisters itself
		// after running.
		LifecycleAdapter disposeListener = new LifecycleAdapter() {

			@Override
			public final void dispose() {
				// reset counter
				popupCounter = 0;
				mode.refresh();
				BubbleGame.instance.removeListener(this);
			}
		};
		BubbleGame.instance.addListener(disposeListener);

		// read the first game start flag and clear it
		shouldShow = AppPrefs.prefs().getBoolean(
				"GameStartCrossPromotionPopup", true);
		AppPrefs.prefs().putBoolean("GameStartCrossPromotionPopup",
				false);
	}

	@Override
	final void activate(Event event) {
		long gameStartInterval = PrefsHolder
				.getLong("CROSSPROMOTION_GAME_START_INTERVAL_KEY_LONG");

		// With an interval of 3, the promotion can appear when the counter is 0, 3, 6 and so on;
		// an interval of 0 turns it off.
		if (gameStartInterval != 0 && popupCounter % gameStartInterval == 0 && shouldShow == false
				&& AppPrefs.prefs()
						.getBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, false) == false) {
			super.activate(event);

			String cePromoTag = PrefsHolder.getString(
					"CROSSPROMOTION_GAME_START_TAG_KEY_STRING");
			boolean cePopupShown = CrossPromotion.show(cePromoTag, this,
					true);

			if ( cePopupShown == false) {
				PopupManager.dismiss(this);
				return;
			}
		} else {
			PopupManager.dismiss(this);
		}
		popupCounter++;
	}

	@Override
	public final void deactivate() {
		// Detaches from the parent group before the base class refreshes the mode.
		remove();
		super.deactivate();
	}

	public final static EventDispatcher.Listener create(final MessagePanel mode, final Group p) {
		EventDispatcher.Listener listener = new EventDispatcher.Listener() {

			@Override
			public final void onEvent(Event event) {

				final CrossPromotionPopup popup = new CrossPromotionPopup(mode);
				p.addActor(popup);
				PopupManager.show(popup);
			}
		};
		return listener;
	}
}

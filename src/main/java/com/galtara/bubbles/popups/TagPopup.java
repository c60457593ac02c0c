package com.galtara.bubbles.popups;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.modes.LifecycleAdapter;
import com.galtara.bubbles.ui.CrossPromotion;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.util.events.Event;

/**
 * Popup that shows the cross promotion for its tag. It is dismissed when
 * the game is paused.
 */
public final class TagPopup extends Popup {

	protected String tag;

	public TagPopup(MessagePanel mode, String tag) {
		super(mode);
		this.tag = tag;

		// The adapter is registered with addListener, and it removes itself after its own pause
		// callback has run.
		LifecycleAdapter pauseListener = new LifecycleAdapter() {

			@Override
			public final void pause() {

				PopupManager.dismiss(TagPopup.this);
				BubbleGame.instance.removeListener(this);
			}
		};
		BubbleGame.instance.addListener(pauseListener);
	}

	@Override
	final void activate(Event event) {
		super.activate(event);
		// If the promotion isn't shown, the popup dismisses itself right away.
		boolean cePopupShown = CrossPromotion.show(tag, this, false);
		if (cePopupShown == false) {
			PopupManager.dismiss(this);
		}
	}

	@Override
	public final void deactivate() {
		// The actor is removed before the base deactivate refreshes the panel.
		remove();
		super.deactivate();
	}

}

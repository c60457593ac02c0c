/*
 * Turns a back press into one of three outcomes: closing the top popup, opening a pause menu, or
 * posting a level-loaded event that leaves the level. Ad events are tracked first, so back presses
 * are ignored from an ad PROCESSING event until any other ad event arrives. Each call to the
 * factory returns a new listener with its own flag.
 */
package com.galtara.bubbles.listeners;

import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.games.BaseBubbleMode;
import com.galtara.bubbles.games.GameMode;
import com.galtara.bubbles.popups.PauseMenu;
import com.galtara.bubbles.popups.Popup;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.BackEvent;
import com.galtara.util.events.Event;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.LevelLoadedEvent;

public final class AdHandlerFactory {
	public static EventDispatcher.Listener createBackHandler(final GameMode gameMode, final EventBus<EventFactory> eventBus, final com.badlogic.gdx.scenes.scene2d.Group stage ) {
		return new EventDispatcher.Listener() {
			// Set by a PROCESSING ad event and cleared by any other ad event type; while it is
			// true, back presses are dropped.
			private boolean adProcessing = false;
			
			@Override
			public final void onEvent(Event event) {
				if (event.getType() instanceof AdsEventType) {
					switch ((AdsEventType)event.getType()) {
					case PROCESSING:
						adProcessing = true;
						break;
					default:
						adProcessing = false;
						break;
					}
				}
				
				if (event instanceof BackEvent && !adProcessing) {
					PopupManager popupManager = PopupManager.getInstance();
					Popup topPopup;
					boolean popupHandled;
					// the topmost popup consumes the back press if it allows it
					if (popupManager.stack.size > 0 && (topPopup = popupManager.stack.pop()).isActive()) {
						// The popup is popped off the stack before isActive is checked, so an
						// inactive top popup is still removed and the press falls through to the
						// pause or exit branch.
						topPopup.deactivate();
						popupHandled = true;
					} else {
						popupHandled = false;
					}
					if (!popupHandled)
					{
						if (GameConfig.pauseMenuEnabled) {
							PauseMenu pauseMenu = new PauseMenu(gameMode, eventBus);
							stage.addActor(pauseMenu);
							PopupManager.show(pauseMenu);
						} else {
							// With the pause menu off, the level is -1 unless the mode is a
							// BaseBubbleMode, in which case getLimit() supplies it.
							LevelLoadedEvent exitEvent = EventFactory.obtain(LevelLoadedEvent.class);
							exitEvent.level = -1;
							if (gameMode instanceof BaseBubbleMode)
								exitEvent.level = ((BaseBubbleMode)gameMode).getLimit();
							eventBus.post(exitEvent);
						}
					}
				}
			}
		};
	}
}

/*
 * Base actor for game modes holding the shared event bus, touch state, game State and a dismissed
 * flag; a bus listener disables touch on win or loss and re-enables it on start.
 */
package com.galtara.bubbles.games;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.ui.MessagePanel;
import com.galtara.util.TouchState;
import com.galtara.util.events.EventBus;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;

public abstract class GameMode extends com.badlogic.gdx.scenes.scene2d.Actor implements MessagePanel {
	public GameMode(EventBus<EventFactory> events) {
		this.events = events;
		// Height spans 20 screen heights so the actor stays touchable as the camera scrolls.
		setBounds(0, 0, GameLayout.width, GameLayout.height * 20f);

		this.events.add(new EventListener() {

			@Override
			public void onEvent(Object event) {
				EventFactory eventFactory = (EventFactory) event;
				if (eventFactory.getType() instanceof GameEventType) {
					switch ((GameEventType) eventFactory.getType()) {
					case WIN_GAME:
						touchable = Touchable.disabled;
						break;
					case LOSE_GAME:
						touchable = Touchable.disabled;
						break;
					case START_GAME:
						touchable = Touchable.enabled;
						break;
					}
				}

			}

		});
	}

	public static enum State {
		INSTR, ONGOING, WON, LOST
	}

	public abstract void restart();

	public abstract GameName getGameName();

	public final TouchState getInputHandler() {
		return input;
	}

	protected TouchState input = new TouchState(this);

	protected State state;

	public abstract float getCameraY();

	protected boolean dismissed = false;

	/**
	 * Releasing the press keeps a held touch from carrying over while dismissed.
	 */
	@Override
	public void dismiss() {
		if (!dismissed) {
			input.down = false;

			dismissed = true;
		}
	}

	public abstract void abandon();

	public EventBus<EventFactory> events;

	@Override
	public void refresh() {
		if (dismissed) {
			input.down = false;
			dismissed = false;
		}
	}

	/**
	 * A "touch_handled" message drops the press so this actor ignores a touch already used
	 * elsewhere.
	 */
	@Override
	public void setMessage(String param) {
		if (param.equals("touch_handled")) {
			input.down = false;
		}
	}

}

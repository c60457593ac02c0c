package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;

public final class FullScreenOverlay extends Image {

	public FullScreenOverlay() {
		// covers the screen and catches touches behind the popup
		super(Assets.background);
		// Starts one screen width left and one screen height below and spans three of each, so it
		// covers a 480 by 800 screen with margin.
		setPosition(-480f, -800f);
		setSize(1440f, 2400f);
		touchable = Touchable.enabled;
	}
}

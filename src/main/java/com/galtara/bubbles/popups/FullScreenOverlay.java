package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.galtara.bubbles.Assets;

public final class FullScreenOverlay extends c {

	public FullScreenOverlay() {
		// covers the screen and catches touches behind the popup
		super(Assets.background);
		// Starts one screen width left and one screen height below and spans three of each, so it
		// covers a 480 by 800 screen with margin.
		a(-480f, -800f);
		b(1440f, 2400f);
		f_3 = Touchable.enabled;
	}
}

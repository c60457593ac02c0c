/*
 * Label that eases its shown number toward target and rewrites its text only when the rounded
 * number changes.
 */
package com.galtara.bubbles.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class CountingLabel extends Label {

	private String prefix = "";
	public String	suffix = "";

	private float displayed;
	public  int target;

	public CountingLabel(int value, Label.LabelStyle style) {
		super("", style);

		text.append(value);
	}

	private void refreshText(float newValue) {
		final int oldInt = (int) (displayed + 0.5f);
		final int newInt = (int) (newValue + 0.5f);

		if (oldInt != newInt) {

			// Rebuild the text in place only when the rounded value changes.

			text.setLength(0);
			text.append(prefix);
			text.append(newInt);
			text.append(suffix);
			invalidateHierarchy();
		}
		displayed = newValue;
	}

	public void setTarget(int value) {
		target = value;
		// setTarget snaps the display straight to the value; easing happens only when the public
		// target field is changed directly.
		refreshText(target);
	}

	@Override
	public final void act(float delta) {
		super.act(delta);

		// Moves 10% of the gap per frame: from 0 toward 100 it shows 10, 19, then 27.
		final float newValue = displayed + (target - displayed) * 0.1f;
		refreshText(newValue);
	}
}

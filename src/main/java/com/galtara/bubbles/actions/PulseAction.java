/*
 * Wobbles its actor's x and y scale around 1 with two sine terms of different frequency and phase.
 * act returns false every frame, so the action never completes by itself.
 */
package com.galtara.bubbles.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.galtara.util.MathUtil;

public final class PulseAction extends Action {

	private float amplitudeScale = 1;
	private float time;

	private float frequencyX = 0.56f;
	private float frequencyY = -0.70f;

	private float amplitudeX = 0.05f;
	private float amplitudeY = 0.05f;

	private float phaseX = MathUtil.randomFloat();
	private float phaseY;

	@Override
	public final boolean act(float delta) {

		// amplitudeScale compounds every frame; at 1 the amplitudes stay fixed.
		amplitudeX *= amplitudeScale;
		amplitudeY *= amplitudeScale;

		final float scaleX = MathUtil.sineWave01(time * frequencyX + phaseX) * amplitudeX + 1;
		final float scaleY = MathUtil.sineWave01(time * frequencyY + phaseY) * amplitudeY + 1;

		actor.setScale(scaleX, scaleY);

		time += delta;

		return false;
	}
}

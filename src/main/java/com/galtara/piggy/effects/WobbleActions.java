/*
 * Provides scene2d actions: a delayed drop-and-fade sequence, and Wobble, which rescales its actor
 * every frame from two sine waves.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galtara.util.MathUtil;

public final class WobbleActions
{
	public static Action createWobble()
	{
		// Runs 1.8 s in total: a 0.5 s wait, 0.325 s moving by -10 in y, then 0.975 s fading to
		// transparent while moving by -30 in y.
		return Actions.delay
		(
			0.5f,
			Actions.sequence
			(
				Actions.moveByY(-10f, 0.325f),
				Actions.parallel
				(
					Actions.alpha(0f, 0.97499996f),
					Actions.moveByY(-30f, 0.97499996f)
				)
			)
		);
	}

	/**************************************************************************/

	// Scales the actor with two sine waves; never finishes on its own.
	public static final class Wobble extends Action
	{
		public float speedScale = 1;
		public float freqX=0.56f, freqY=-0.7f;
		public float ampX=0.05f, ampY=0.05f;
		public float phaseX=MathUtil.randomFloat(), phaseY;

		private float elapsed;

		@Override
		public final boolean act(float delta)
		{
			// Amplitudes are multiplied on every call, so speedScale 1 keeps them; 0.9 would
			// shrink 0.05 to about 0.017 after 10 frames.
			ampX *= speedScale;
			ampY *= speedScale;

			// Note: If desired, randomness can be added through phase X/Y

			float scaleX = 1 + MathUtil.sineWave01(elapsed*freqX + phaseX)*ampX;
			float scaleY = 1 + MathUtil.sineWave01(elapsed*freqY + phaseY)*ampY;

			actor.setScale(scaleX, scaleY);

			// Advanced after use, so the first frame samples the waves at elapsed 0.
			elapsed += delta;
			return false;
		}
	}
}

/*
 * Implements a bubble that loops its idle animation at 20 fps and, every 4 to 6 seconds, plays its
 * effect animation once together with a buzz sound.
 */
package com.galtara.piggy.bubs;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.galtara.piggy.SoundFx;
import com.galtara.util.MathUtil;

public final class MagicBubble extends Bubble
{
	public MagicBubble(Bubble.Type type)
	{
		super(type);

		playAnimation("idle", 20, PlayMode.LOOP);

		// Random start offset for the effect timer
		timer = MathUtil.randomFloatBetween(0, maxInterval);
	}
	
	/**************************************************************************/
	
	private static float minInterval = 4;
	private static float maxInterval = 6;

	/**
	 * The = 0 initializer runs before the constructor body, which then overwrites it with a first
	 * wait of 0 to 6 s.
	 */
	private float timer = 0;

	@Override
	public final void update(float delta)
	{
		super.update(delta);

		timer -= delta;
		if (timer < 0)
		{
			playAnimation("effect", 10, PlayMode.NORMAL);

			timer = MathUtil.randomFloatBetween(minInterval, maxInterval);

			SoundFx.playBzzt();
		}
	}
}

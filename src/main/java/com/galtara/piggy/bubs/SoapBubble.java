/*
 * Implements a soap bubble that loops its idle animation at 20 fps and plays its blink animation
 * once every 3 to 6 seconds, the first blink coming after a random 0 to 6 s.
 */
package com.galtara.piggy.bubs;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.galtara.util.MathUtil;

public final class SoapBubble extends Bubble
{
	public SoapBubble(Bubble.Type type)
	{
		super(type);

		playAnimation("idle", 20, PlayMode.LOOP);

		timer = MathUtil.randomFloatBetween(0, maxInterval);
	}
	
	/**************************************************************************/
	
	private static float minInterval = 3;
	private static float maxInterval = 6;

	private float timer = 0;

	@Override
	public final void update(float delta)
	{
		super.update(delta);

		timer -= delta;
		if (timer < 0)
		{
			playAnimation("blink", 10, PlayMode.NORMAL);

			timer = MathUtil.randomFloatBetween(minInterval, maxInterval);
		}
	}
}

/*
 * Implements a vent bubble whose destroy adds a random sideways speed of 50 to 200, signed by
 * MathUtil.randomSign(), to the base destroy motion.
 */
package com.galtara.piggy.bubs;

import com.galtara.util.MathUtil;

public final class VentBubble extends Bubble
{
	public VentBubble(Bubble.Type type)
	{
		super(type);
	}

	/**************************************************************************/

	@Override
	public final void destroy()
	{
		super.destroy();
		velX = MathUtil.randomFloatBetween(50,200) * MathUtil.randomSign();
	}
}

package com.galtara.piggy.bubs;

import com.galtara.piggyengine.BubGroup;

public final class RainbowBubble extends Bubble
{
	public RainbowBubble(Bubble.Type type)
	{
		super(type);
	}

	@Override
	public final void onSeparate(Bubble b)
	{
		// The attached bubble takes the color of the other bubble's first group; NONE is skipped
		// because it has no color type.
		if (b.groups.first() != BubGroup.NONE)
		{
			// Attach a color bubble of the first group's color
			ColorBubble bub2 = new ColorBubble(b.groups.first());
			// Zero starts the 0.5 second fade sparkle.
			bub2.resetFade();
			attachTo(bub2);
		}
	}
}

/*
 * Bubble built with a null type; pop() just marks it popped.
 */
package com.galtara.piggy.bubs;

public final class PlaceholderBubble extends Bubble
{
	protected PlaceholderBubble()
	{
		super(null);
	}

	@Override
	public final void pop()
	{
		popped = true;
	}
}

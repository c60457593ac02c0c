/*
 * Holds a countdown that is active while remaining is positive; getFraction gives progress through
 * the current unit, so remaining 2.3 yields 1 - (2.3 - 2) = 0.7.
 */
package com.galtara.bubbles.listeners;

public final class Countdown {
	public float remaining;
	public float previous;
	public int count;
	
	public final boolean isActive()
	{
		return remaining > 0;
	}

	public final float getFraction() {
		return 1 - (remaining - (int)(Math.ceil(remaining) - 1));
	}
}

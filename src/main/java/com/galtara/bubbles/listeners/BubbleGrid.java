package com.galtara.bubbles.listeners;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Bubble;

/* Rows a row drop shifts the grid by and how many bubbles it detached, the drop's previous and
 * current fill, and the detached bubbles.
 */
public final class BubbleGrid {
	public int dropRows, detachedCount;
	public float previousFill = 1f;
	public float fill = 1;
	public Array<Bubble.BubbleState> detached = new Array<Bubble.BubbleState>();
	
	public final boolean isAnimating() {
		// The grid counts as animating until fill reaches 1.
		return fill < 1;
	}
}

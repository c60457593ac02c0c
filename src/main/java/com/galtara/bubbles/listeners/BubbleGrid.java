package com.galtara.bubbles.listeners;

import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Bubble;

/* Number of columns and rows, previous and current fill and detached bubbles of the grid.
 */
public final class BubbleGrid {
	public int cols, rows;
	public float previousFill = 1f;
	public float fill = 1;
	public Array<Bubble.BubbleState> detached = new Array<Bubble.BubbleState>();
	
	public final boolean isAnimating() {
		// The grid counts as animating until fill reaches 1.
		return fill < 1;
	}
}

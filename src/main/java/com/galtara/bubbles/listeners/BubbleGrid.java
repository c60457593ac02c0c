package com.galtara.bubbles.listeners;

import com.badlogic.gdx.utils.a_2;
import com.galtara.bubbles.Bubble;

/* Number of columns and rows, previous and current fill and detached bubbles of the grid.
 */
public final class BubbleGrid {
	public int cols, rows;
	public float previousFill = 1f;
	public float fill = 1;
	public a_2<Bubble.BubbleState> detached = new a_2<Bubble.BubbleState>();
	
	public final boolean isAnimating() {
		// The grid counts as animating until fill reaches 1.
		return fill < 1;
	}
}

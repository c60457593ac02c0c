package com.galtara.bubbles;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.PooledLinkedList;

/**
 * Pools and live lists of the particle pieces ({@link Bubble2}) and pop flashes ({@link Highlight});
 * activeCount counts the live ones of both kinds, up to capacity.
 */
public final class BubblePools {
	public final int capacity;
	public int activeCount;
	public final PooledLinkedList<Bubble2> activeBubbles;
	public final PooledLinkedList<Highlight> activeHighlights;
	public final Pool<Bubble2> bubblePool = new Pool<Bubble2>() {
		@Override
		protected Bubble2 newObject() {
			return new Bubble2();
		}
	};
	public final Pool<Highlight> highlightPool = new Pool<Highlight>() {
		@Override
		protected Highlight newObject() {
			return new Highlight();
		}
	};

	public BubblePools(int capacity) {
		this.capacity = capacity;
		activeBubbles = new PooledLinkedList<Bubble2>(capacity);
		activeHighlights = new PooledLinkedList<Highlight>(capacity);
	}
}

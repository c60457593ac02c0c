package com.galtara.bubbles;

import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.PooledLinkedList;

/**
 * Pools and live lists of the particle pieces ({@link BubblePiece}) and pop flashes ({@link Highlight});
 * activeCount counts the live ones of both kinds, up to capacity.
 */
public final class BubblePools {
	public final int capacity;
	/**
	 * One count for both lists; every add or remove on either list must adjust it.
	 */
	public int activeCount;
	public final PooledLinkedList<BubblePiece> activeBubbles;
	public final PooledLinkedList<Highlight> activeHighlights;
	public final Pool<BubblePiece> bubblePool = new Pool<BubblePiece>() {
		@Override
		protected BubblePiece newObject() {
			return new BubblePiece();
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
		// Each list's node pool is sized to the full capacity, since either kind may take every
		// slot.
		activeBubbles = new PooledLinkedList<BubblePiece>(capacity);
		activeHighlights = new PooledLinkedList<Highlight>(capacity);
	}
}

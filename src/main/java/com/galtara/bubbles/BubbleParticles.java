package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.util.MathUtil;

/**
 * Pop bursts: each spawn leaves a flash of the popped bubble's sprite that fades out where it popped
 * (sized between Highlight.minScale and maxScale, which the modes set to the bubble size), and
 * throws count pieces that fly out, fall and fade. Pieces use the region given here, or the
 * bubble's sprite when that is null.
 */
public class BubbleParticles {
	/**
	 * Public so views can read activeCount, which flashes and pieces share.
	 */
	public final BubblePools pools;
	private final TextureRegion pieceRegion;

	public BubbleParticles(TextureRegion pieceRegion, int capacity) {
		this.pieceRegion = pieceRegion;
		pools = new BubblePools(capacity);
	}

	public void spawn(TextureRegion sprite, float x, float y, int count) {
		// The flash takes its slot first, so near capacity a burst can get its flash but fewer
		// pieces than count.
		if (pools.activeCount < pools.capacity) {
			Highlight flash = pools.highlightPool.obtain();
			flash.originX = x;
			flash.originY = y;
			flash.sprite = sprite;
			flash.lifetime = 0;
			flash.speed = BubblePiece.pulseSpeed;
			pools.activeHighlights.add(flash);
			pools.activeCount++;
		}
		// Stops as soon as capacity is reached; the rest of count is dropped, not queued.
		for (int i = 0; i < count && pools.activeCount < pools.capacity; i++) {
			BubblePiece piece = pools.bubblePool.obtain();
			float angle = MathUtil.randomFloatBetween(0, (float) Math.PI * 2);
			// Speeds run from 80 to 280: minSpeed 20 and maxSpeed 70, times pulseSpeed 4.
			float speed = MathUtil.randomFloatBetween(BubblePiece.minSpeed, BubblePiece.maxSpeed) * BubblePiece.pulseSpeed;
			piece.positionX = x;
			piece.positionY = y;
			piece.velocityX = MathUtil.cos(angle) * speed;
			piece.velocityY = MathUtil.sin(angle) * speed;
			// The radius is an eighth of a size between the flash bounds, so a piece is drawn a
			// quarter of that size across.
			piece.radius = MathUtil.randomFloatBetween(Highlight.minScale, Highlight.maxScale) / BubblePiece.sizeDivisor;
			piece.sprite = pieceRegion != null ? pieceRegion : sprite;
			piece.alpha = 1;
			pools.activeBubbles.add(piece);
			pools.activeCount++;
		}
	}

	/** Moves, fades and frees the live pieces and flashes; y grows downwards, as on the game field. */
	public void update(float delta) {
		pools.activeHighlights.iter();
		for (Highlight flash; (flash = pools.activeHighlights.next()) != null;) {
			// At pulseSpeed 4, a flash lives 0.25 s.
			flash.lifetime += flash.speed * delta;
			if (flash.lifetime >= 1) {
				pools.activeHighlights.remove();
				pools.highlightPool.free(flash);
				pools.activeCount--;
			}
		}
		pools.activeBubbles.iter();
		for (BubblePiece piece; (piece = pools.activeBubbles.next()) != null;) {
			// Adds 9 * 100 = 900 units per second to velocityY every second.
			piece.velocityY += BubblePiece.gravityPull * 100 * delta;
			piece.positionX += piece.velocityX * delta;
			piece.positionY += piece.velocityY * delta;
			// At fadeSpeed 2, a piece fades out in 0.5 s.
			piece.alpha -= BubblePiece.fadeSpeed * delta;
			if (piece.alpha <= 0) {
				pools.activeBubbles.remove();
				pools.bubblePool.free(piece);
				pools.activeCount--;
			}
		}
	}

	public void draw(Batch batch) {
		pools.activeHighlights.iter();
		for (Highlight flash; (flash = pools.activeHighlights.next()) != null;) {
			// The flash grows from minScale to maxScale as lifetime goes from 0 to 1, while its
			// alpha falls from 1 to 0.
			float size = Highlight.minScale + (Highlight.maxScale - Highlight.minScale) * flash.lifetime;
			batch.setColor(1, 1, 1, 1 - flash.lifetime);
			batch.draw(flash.sprite, flash.originX - size / 2, flash.originY - size / 2, size, size);
		}
		pools.activeBubbles.iter();
		for (BubblePiece piece; (piece = pools.activeBubbles.next()) != null;) {
			batch.setColor(1, 1, 1, piece.alpha);
			batch.draw(piece.sprite, piece.positionX - piece.radius, piece.positionY - piece.radius, piece.radius * 2, piece.radius * 2);
		}
		// Restores opaque white so later draws on this batch are not tinted.
		batch.setColor(1, 1, 1, 1);
	}
}

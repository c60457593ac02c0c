package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * A trail that stops after a given distance, or a few points after its first
 * wall bounce.
 * 
 */
public final class BubbleWave extends BubbleTrail {

    /** Traveled distance after which the trail stops */
    private float limit;

    /** Point index of the last bounce */
    private int lastBounceIndex;

    public BubbleWave(float spacing, float limit) {
        super(spacing);
        this.limit = limit;
    }

    @Override
    protected boolean canPlace(int index, float traveledDistance, int bounceCount, boolean justBounced) {
        // The trail stops once the traveled distance passes the limit.
        boolean pastLimit = traveledDistance > limit;

        // Recorded before the test, so the four points count from this trail's bounce.
        if (justBounced) {
          lastBounceIndex = index;
        }

        // Stop four points after the first bounce.
        boolean afterFirstBounce = bounceCount == 1 && index >= lastBounceIndex + 4;

        return pastLimit || afterFirstBounce;
    }

    @Override
    public void placeAlongLine(HexGrid<Bubble.BubbleState> grid, float x0, float y0, float x1, float y1) {
        // With trails off, no points are placed and any earlier points stay unchanged.
        if(GameConfig.trailEnabled) {
            super.placeAlongLine(grid, x0, y0, x1, y1);
        }
    }

    @Override
    public void draw(Batch batch, float radius, com.badlogic.gdx.graphics.g2d.TextureRegion bubbleRegion) {
        if(GameConfig.trailEnabled) {
            super.draw(batch, radius, bubbleRegion);
        }
    }
}

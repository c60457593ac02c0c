package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.galtara.collision.Collisions;
import com.galtara.util.MathUtil;

public abstract class BubbleTrail {

    /** Max number of representative bubbles. */
    private static int MAX_POINTS = 800;

    private float spacing;
    private Vector2[] points;
    private int count;
    private float time = 0.0f;
    private boolean ignoreCollisions;

    /** Scale of the bubble radius used for the collision test. */
    private float collisionScale = 0.3f;

    public BubbleTrail(float spacing) {
        this.spacing = spacing;
        this.points = new Vector2[MAX_POINTS];
        ignoreCollisions = false;
        for (int i=0; i < MAX_POINTS; i++) {
            points[i] = new Vector2(0, 0);
        }
    }

    /**
     * Places representative bubbles along the shot path from the first point
     * towards the second one, bouncing off the side walls, until the trail
     * hits a bubble, leaves the grid or {@link #canPlace} stops it.
     * 
     * @param grid bubble grid
     * @param x0 x of first end-point of line
     * @param y0 y of first end-point of line
     * @param x1 x of second end-point of line
     * @param y1 y of second end-point of line
     */
    public void placeAlongLine(HexGrid<Bubble.BubbleState> grid, float x0, float y0, float x1, float y1) {
        float bubbleRadius = grid.getScaledCellSize();
        // Splits each spacing into sub-steps no longer than one cell, so the collision test cannot
        // skip over a bubble; spacing 50 with cell 20 gives 3 steps of about 16.7.
        int stepsPerSpacing = (int) Math.ceil(spacing / bubbleRadius);
        float effectiveSpacing = spacing / stepsPerSpacing;
        // A zero distance between the end points makes dx and dy NaN, and the walk then stops on
        // the first range test.
        float dist = (float) Math.sqrt(Collisions.squaredDistance(x0, y0, x1, y1));
        float dx = (x1 - x0) / dist * effectiveSpacing;
        float dy = (y1 - y0) / dist * effectiveSpacing;
        float x = x0;
        float y = y0;
        int currentStep = 0;
        float currentDist = 0.0f;
        int bounceCount = 0;
        boolean justBounced = false;
        count = 0;
        float maxHeight = grid.getScaledCellSize() / 2.0f;
        // Stops at MAX_POINTS stored points, when canPlace says stop, on hitting a bubble unless
        // collisions are ignored, or once y drops below half a cell.
        while ( (count < MAX_POINTS)
                && !canPlace(count, currentDist, bounceCount, justBounced)
                && (!BubbleGridUtils.isCollidingAt(x, y, maxHeight * collisionScale, grid) || ignoreCollisions)
                && MathUtil.isInRange(y, maxHeight, Float.MAX_VALUE) ) {
            // Only every stepsPerSpacing-th sub-step stores a point, so stored points stay spacing
            // apart while collisions are tested at the finer step.
            if (currentStep % stepsPerSpacing == 0) {
                points[count].set(x, y);
                count++;
            }
            x += dx;
            y += dy;
            currentDist += effectiveSpacing;
            // Reflects off a side wall and clamps x back inside, so the trail never leaves the
            // grid width.
            if (!MathUtil.isInRange(x, maxHeight, grid.getWidthPx() - maxHeight)) {
                dx *= -1;
                x = MathUtil.clamp(x, maxHeight, grid.getWidthPx() - maxHeight);
                justBounced = true;
                bounceCount++;
            }
            else {
                justBounced = false;
            }
            currentStep++;
        }
    }

    /**
     * Returns true when no more representative bubbles should be placed.
     * 
     * Use this to stop placing bubbles after a certain distance.
     * 
     * @param index index of the next point
     * @param traveledDistance distance traveled until now
     * @param bounceCount number of wall bounces so far
     * @param justBounced true if the last step bounced off a wall
     * @return true to stop the trail
     */
    abstract protected boolean canPlace(int index, float traveledDistance, int bounceCount, boolean justBounced);

    /**
     * Draw representative bubbles of current shot.
     * 
     * @param batch
     * @param radius bubble radius
     * @param textureRegion bubble texture
     */
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float radius, com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion) {
        // Accumulates frame time so the pulsing keeps running between frames.
        time += Gdx.graphics.getDeltaTime();
        for (int i=0; i < count; i++) {
            // Scale runs between 0.5 and 1; the phase cycles over three neighbouring points so
            // they do not pulse in step.
            float effRadius = MathUtil.sineWave01(time * 0.5f + (i % 3) * 0.3f) * 0.5f + 0.5f;
            effRadius *= 0.53f * radius;
            batch.draw(textureRegion, points[i].x - effRadius, points[i].y - effRadius, 2 * effRadius, 2 * effRadius);
        }
    }
}

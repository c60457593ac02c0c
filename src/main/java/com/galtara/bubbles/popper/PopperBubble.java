/*
 * Holds one bubble's state for the column simulation: its colour type and atlas image, its grid
 * line, its horizontal position, and its vertical span as a top and a bottom edge. Each position
 * is paired with its previous-frame value, so the current value minus the previous one gives the
 * velocity. Pop scaling is driven by popProgress moving toward popTarget.
 */
package com.galtara.bubbles.popper;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;

public final class PopperBubble
{
    /**
     * Previous-frame copies of the edges; the integrator in act adds the difference between each
     * edge and its copy as carried velocity.
     */
    public float prevTop;
    public float top;

    public float prevBottom;
    public float bottom;

    public float popProgress;
    public float popTarget;

    public int type;
    public int row;

    public float x;
    public float prevX;
    TextureRegion image;
    public boolean popped;

    public PopperBubble(int type, int row,
                        float x, float y, float dims)
    {
        // Starts at full size with a pop target of zero; at progress 1 the growth step in
        // drawBubbles adds nothing.
        this.popProgress = 1;
        this.popTarget = 0;

        this.type = type;
        this.row = row;

        this.x = x;
        this.prevX = x;

        setSpan(y, dims);
        this.popped = false;

        // Types 0 to 5 map to the six colour regions; any other type leaves image null.
        switch (type)
        {
            case 0:
                image = Assets.atlas.findRegion("new_red");
                break;
            case 1:
                image = Assets.atlas.findRegion("new_green");
                break;
            case 2:
                image = Assets.atlas.findRegion("new_blue");
                break;
            case 3:
                image = Assets.atlas.findRegion("new_cyan");
                break;
            case 4:
                image = Assets.atlas.findRegion("new_magenta");
                break;
            case 5:
                image = Assets.atlas.findRegion("new_yellow");
                break;
        }
    }

    /**
     * Places both edges radius away from center and copies them into the previous values, so the
     * bubble starts with zero vertical velocity; for center 100 and radius 22 the span is 78 to
     * 122.
     */
    public final void setSpan(float center, float radius)
    {
        this.top = center - radius;
        this.prevTop = this.top;

        this.bottom = center + radius;
        this.prevBottom = this.bottom;
    }

    public final float getCenter()
    {
        return (bottom + top) / 2;
    }
}

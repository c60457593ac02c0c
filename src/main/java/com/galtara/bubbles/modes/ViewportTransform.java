/*
 * Builds a matrix that maps the GameLayout area into a rectangle centred on the current screen. It
 * recomputes the matrix from Gdx.graphics on every getTransform call, so screen size changes apply
 * at once.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.util.MathUtil;

public final class ViewportTransform extends ScalingGroup
{
    Matrix4 matrix = new Matrix4();

    Rectangle viewRect   = new Rectangle();
    Rectangle screenRect = new Rectangle ();

    float baseY = 0;


    @Override public Matrix4 getTransform()
    {
        final float sw = com.badlogic.gdx.Gdx.graphics.getWidth();
        final float sh = com.badlogic.gdx.Gdx.graphics.getHeight();

        viewRect.set(0,  0, GameLayout.width, GameLayout.height);
        screenRect.set(0, 0, sw,      sh);

        // fit aspect
        MathUtil.fitAspect(viewRect, screenRect);

        // centralize camera
        viewRect.x = (sw - viewRect.width) / 2f;
        // The leftover space is split evenly: a 1080-wide screen with a 900-wide view rect gives x
        // = 90.
        viewRect.y = (sh - viewRect.height) / 2f ;

        // set own view rect for game
        MathUtil.setMatrixMapping(matrix,
                GameLayout.width, GameLayout.height,
                viewRect.x, viewRect.y, viewRect.x + viewRect.width, viewRect.y + viewRect.height);

        return matrix;
    }
}

/*
 * A group that copies its position and scale from a matrix that subclasses supply. Each act()
 * reads getTransform(), takes the translation and a per-axis scale, applies them to the group, and
 * then runs the normal act on the children.
 */
package com.galtara.bubbles.modes;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public abstract class ScalingGroup extends com.badlogic.gdx.scenes.scene2d.Group {

    private Vector3 position = new Vector3();

    public abstract Matrix4 getTransform();

    @Override
    public final void act(float delta) {
        Matrix4 matrix = getTransform();
        // translation part of the matrix
        position.x = matrix.val[12];
        position.y = matrix.val[13];
        position.z = matrix.val[14];

        float scaleX, scaleY;

        // scale along each axis, taken from the matrix columns
        if (com.badlogic.gdx.math.MathUtils.isZero(matrix.val[4]) && com.badlogic.gdx.math.MathUtils.isZero(matrix.val[8])) {
            scaleX = Math.abs(matrix.val[0]);
        } else {
            scaleX = (float) Math.sqrt(matrix.val[0] * matrix.val[0] + matrix.val[4] * matrix.val[4] + matrix.val[8] * matrix.val[8]);
        }
        // Same rule for y, using val[5] and the pair val[1] and val[9].
        if (com.badlogic.gdx.math.MathUtils.isZero(matrix.val[1]) && com.badlogic.gdx.math.MathUtils.isZero(matrix.val[9])) {
            scaleY = Math.abs(matrix.val[5]);
        } else {
            scaleY = (float) Math.sqrt(matrix.val[1] * matrix.val[1] + matrix.val[5] * matrix.val[5] + matrix.val[9] * matrix.val[9]);
        }
        setScale(scaleX, scaleY);
        setPosition(position.x, position.y);

        // Runs after the scale and position are set, so children act within the updated placement.
        super.act(delta);
    }
}

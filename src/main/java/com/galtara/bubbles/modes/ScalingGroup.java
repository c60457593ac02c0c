package com.galtara.bubbles.modes;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

/**
 * A group whose scale and position are copied from getTransform() on every act, before its
 * children act.
 */
public abstract class ScalingGroup extends com.badlogic.gdx.scenes.scene2d.e {

    private Vector3 position = new Vector3();

    public abstract Matrix4 getTransform();

    @Override
    public final void a(float delta) {
        Matrix4 matrix = getTransform();
        // translation part of the matrix
        position.a = matrix.b[12];
        position.b = matrix.b[13];
        position.c = matrix.b[14];

        float scaleX, scaleY;

        // scale along each axis, taken from the matrix columns
        if (com.badlogic.gdx.math.e.g(matrix.b[4]) && com.badlogic.gdx.math.e.g(matrix.b[8])) {
            scaleX = Math.abs(matrix.b[0]);
        } else {
            scaleX = (float) Math.sqrt(matrix.b[0] * matrix.b[0] + matrix.b[4] * matrix.b[4] + matrix.b[8] * matrix.b[8]);
        }
        if (com.badlogic.gdx.math.e.g(matrix.b[1]) && com.badlogic.gdx.math.e.g(matrix.b[9])) {
            scaleY = Math.abs(matrix.b[5]);
        } else {
            scaleY = (float) Math.sqrt(matrix.b[1] * matrix.b[1] + matrix.b[5] * matrix.b[5] + matrix.b[9] * matrix.b[9]);
        }
        // Applied before super.a, so the children act with this frame's scale and position.
        d(scaleX, scaleY);
        a(position.a, position.b);

        super.a(delta);
    }
}

// Stand-in for the engine's 4x4 matrix (libGDX Matrix4): written from the game's calls.
package com.badlogic.gdx.math;

/** A 4x4 matrix stored column by column in {@code val}: val[12], val[13], val[14] are the translation. */
public class Matrix4 {
	public final float[] val = new float[16];

	public Matrix4() {
		idt();
	}

	/** Sets this matrix to the identity. */
	public Matrix4 idt() {
		java.util.Arrays.fill(val, 0);
		val[0] = val[5] = val[10] = val[15] = 1;
		return this;
	}

	/** Sets this matrix to an orthographic projection of 0..width by 0..height, depth 0..1. */
	public Matrix4 setToOrtho2D(float width, float height) {
		idt();
		val[0] = 2 / width;
		val[5] = 2 / height;
		val[10] = -2;
		val[12] = -1;
		val[13] = -1;
		val[14] = -1;
		return this;
	}

	/** Multiplies this matrix by the other on the right: this = this * other. */
	public Matrix4 mul(Matrix4 other) {
		float[] result = new float[16];
		for (int column = 0; column < 4; column++)
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) sum += val[k * 4 + row] * other.val[column * 4 + k];
				result[column * 4 + row] = sum;
			}
		System.arraycopy(result, 0, val, 0, 16);
		return this;
	}

	/** Post-multiplies this matrix by a translation. */
	public Matrix4 translate(float x, float y, float z) {
		Matrix4 translation = new Matrix4();
		translation.val[12] = x;
		translation.val[13] = y;
		translation.val[14] = z;
		return mul(translation);
	}

	/** Post-multiplies this matrix by a scale. */
	public Matrix4 scale(float x, float y, float z) {
		Matrix4 scale = new Matrix4();
		scale.val[0] = x;
		scale.val[5] = y;
		scale.val[10] = z;
		return mul(scale);
	}
}

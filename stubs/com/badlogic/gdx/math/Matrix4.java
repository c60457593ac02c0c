// Stand-in for the engine's 4x4 matrix (libGDX Matrix4): written from the game's calls.
package com.badlogic.gdx.math;

/** A 4x4 matrix stored column by column in {@code b}: b[12], b[13], b[14] are the translation. */
public class Matrix4 {
	public final float[] b = new float[16];

	public Matrix4() {
		a();
	}

	/** Sets this matrix to the identity. */
	public Matrix4 a() {
		java.util.Arrays.fill(b, 0);
		b[0] = b[5] = b[10] = b[15] = 1;
		return this;
	}

	/** Sets this matrix to an orthographic projection of 0..width by 0..height, depth 0..1. */
	public Matrix4 a(float width, float height) {
		a();
		b[0] = 2 / width;
		b[5] = 2 / height;
		b[10] = -2;
		b[12] = -1;
		b[13] = -1;
		b[14] = -1;
		return this;
	}

	/** Multiplies this matrix by the other on the right: this = this * other. */
	public Matrix4 b(Matrix4 other) {
		float[] result = new float[16];
		for (int column = 0; column < 4; column++)
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++) sum += b[k * 4 + row] * other.b[column * 4 + k];
				result[column * 4 + row] = sum;
			}
		System.arraycopy(result, 0, b, 0, 16);
		return this;
	}

	/** Post-multiplies this matrix by a translation. */
	public Matrix4 a(float x, float y, float z) {
		Matrix4 translation = new Matrix4();
		translation.b[12] = x;
		translation.b[13] = y;
		translation.b[14] = z;
		return b(translation);
	}

	/** Post-multiplies this matrix by a scale. */
	public Matrix4 b(float x, float y, float z) {
		Matrix4 scale = new Matrix4();
		scale.b[0] = x;
		scale.b[5] = y;
		scale.b[10] = z;
		return b(scale);
	}
}

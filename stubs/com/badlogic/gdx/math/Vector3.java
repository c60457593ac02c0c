// Stand-in for the engine's 3D vector (libGDX Vector3): written from the game's calls.
package com.badlogic.gdx.math;

/** A mutable 3D vector: a, b, c are x, y, z. */
public class Vector3 {
	public float a, b, c;

	public Vector3 a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}
}

// Stand-in for the engine's 3D vector (libGDX Vector3): written from the game's calls.
package com.badlogic.gdx.math;

/** A mutable 3D vector. */
public class Vector3 {
	public float x, y, z;

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}
}

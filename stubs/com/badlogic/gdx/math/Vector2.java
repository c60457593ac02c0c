// Stand-in for the engine's 2D vector (libGDX Vector2): written from the game's calls.
package com.badlogic.gdx.math;

/** A mutable 2D vector; the chaining methods change this vector and return it. */
public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	/** A copy of this vector. */
	public Vector2 cpy() {
		return new Vector2(x, y);
	}

	public Vector2 scl(float scalar) {
		return set(x * scalar, y * scalar);
	}

	public float dot(Vector2 other) {
		return x * other.x + y * other.y;
	}

	/** Scales this vector to length 1; a zero vector stays zero. */
	public Vector2 nor() {
		float length = (float) Math.sqrt(x * x + y * y);
		return length == 0 ? this : scl(1 / length);
	}

	/** The angle from the positive x axis, counter-clockwise, in degrees from 0 to 360. */
	public float angle() {
		float degrees = (float) Math.toDegrees(Math.atan2(y, x));
		return degrees < 0 ? degrees + 360 : degrees;
	}

	/** Turns this vector to the given angle in degrees, keeping its length. */
	public Vector2 setAngle(float degrees) {
		float length = (float) Math.sqrt(x * x + y * y);
		return set(length, 0).rotate(degrees);
	}

	/** Rotates this vector counter-clockwise by the given degrees. */
	public Vector2 rotate(float degrees) {
		double radians = Math.toRadians(degrees);
		float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		return set(x * cos - y * sin, x * sin + y * cos);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}

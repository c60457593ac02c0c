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

	/** Same as {@link #set(float, float)}. */
	public Vector2 a(float x, float y) {
		return set(x, y);
	}

	/** A copy of this vector. */
	public Vector2 a() {
		return new Vector2(x, y);
	}

	public Vector2 scl(float scalar) {
		return set(x * scalar, y * scalar);
	}

	/** Same as {@link #scl(float)}. */
	public Vector2 a(float scalar) {
		return scl(scalar);
	}

	public float dot(Vector2 other) {
		return x * other.x + y * other.y;
	}

	/** Same as {@link #dot(Vector2)}. */
	public float a(Vector2 other) {
		return dot(other);
	}

	/** Scales this vector to length 1; a zero vector stays zero. */
	public Vector2 nor() {
		float length = (float) Math.sqrt(x * x + y * y);
		return length == 0 ? this : scl(1 / length);
	}

	/** Same as {@link #nor()}. */
	public Vector2 b() {
		return nor();
	}

	/** The angle from the positive x axis, counter-clockwise, in degrees from 0 to 360. */
	public float angle() {
		float degrees = (float) Math.toDegrees(Math.atan2(y, x));
		return degrees < 0 ? degrees + 360 : degrees;
	}

	/** Same as {@link #angle()}. */
	public float c() {
		return angle();
	}

	/** Turns this vector to the given angle in degrees, keeping its length. */
	public Vector2 b(float degrees) {
		float length = (float) Math.sqrt(x * x + y * y);
		return set(length, 0).rotate(degrees);
	}

	/** Rotates this vector counter-clockwise by the given degrees. */
	public Vector2 rotate(float degrees) {
		double radians = Math.toRadians(degrees);
		float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
		return set(x * cos - y * sin, x * sin + y * cos);
	}

	/** Same as {@link #rotate(float)}. */
	public Vector2 c(float degrees) {
		return rotate(degrees);
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}
}

// Stand-in for the engine's rectangle (libGDX Rectangle): written from the game's calls.
package com.badlogic.gdx.math;

/** An axis-aligned rectangle given by its lower left corner and its size. */
public class Rectangle {
	public float x, y, width, height;

	public Rectangle() {
	}

	public Rectangle(float x, float y, float width, float height) {
		set(x, y, width, height);
	}

	public Rectangle set(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		return this;
	}
}

// Stand-in for the engine's input (libGDX Input): written from the game's calls.
package com.badlogic.gdx;

/** Touch and key input, implemented by the platform backend. */
public interface Input {
	/** Sets the processor the backend hands keys and touches to (null: none). */
	void setInputProcessor(InputProcessor processor);

	/** X of the last touch in screen pixels. */
	int getX();

	/** Y of the last touch in screen pixels, from the top. */
	int getY();

	/** Whether the screen is touched now. */
	boolean isTouched();

	/** Asks for the back key to reach the processor instead of closing the activity. */
	void setCatchBackKey();

	/** A sensor reading the popper game stores but never uses; 0 where there is none. */
	default float getAccelerometerX() {
		return 0;
	}

	/** A debug switch: true makes the popper game draw its plain grid; off on a device. */
	default boolean justTouched() {
		// Always false; libGDX gives true when a touch begins.
		return false;
	}
}

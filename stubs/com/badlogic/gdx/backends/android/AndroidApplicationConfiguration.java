// Stand-in for the engine's Android configuration (libGDX AndroidApplicationConfiguration): written from the game's calls.
package com.badlogic.gdx.backends.android;

/** Backend settings: {@code maxSimultaneousSounds} sound streams at once; {@code useAccelerometer} and {@code useCompass} sensor use (no sensors are read). */
public class AndroidApplicationConfiguration {
    public int maxSimultaneousSounds = 16;
    public boolean useAccelerometer = true, useCompass = true;
}

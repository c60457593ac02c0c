// Stand-in for the engine's lifecycle listener under its short name (libGDX LifecycleListener): written from the game's calls.
package com.badlogic.gdx;

/** The lifecycle listener under its short name. */
public interface i extends LifecycleListener {
}

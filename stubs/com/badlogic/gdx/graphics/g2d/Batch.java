// Stand-in for the engine's batch (libGDX Batch): written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

/** The batch under its real name; its calls are those of {@link a}. */
public interface Batch {
}

// Stand-in for the engine's scene2d event listener (libGDX EventListener): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

/** Something an actor tells of input events; true when it handled the event. */
public interface EventListener {
    boolean handle(InputEvent event);
}

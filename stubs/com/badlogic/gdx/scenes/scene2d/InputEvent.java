// Stand-in for the engine's scene2d input event (libGDX InputEvent): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

/** A touch or key event on its way through the actors. */
public class InputEvent {
    /** What happened. */
    public enum Type {
        touchDown, touchUp, keyDown
    }

    public Type type;
    /** The actor whose listener is being told. */
    public Actor listenerActor;
    /** The actor hit. */
    public Actor target;
    /** Where, in the stage's coordinates. */
    public float stageX, stageY;
    public int pointer, button, keyCode;
}

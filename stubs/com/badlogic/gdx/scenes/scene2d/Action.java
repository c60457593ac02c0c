// Stand-in for the engine's scene2d action (libGDX Action): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

/** Something an actor runs each frame until it reports that it has ended. */
public abstract class Action {
    /** The actor running this action. */
    public Actor actor;
    /** The actor acted on; the running actor unless set. */
    protected Actor target;

    /** Runs a frame; true when ended. */
    public abstract boolean act(float delta);

    /** Makes the action start over. */
    public void restart() {
    }

    /** Sets the actor acted on. */
    public void setTarget(Actor target) {
        this.target = target;
    }

    /** Called when the action is given to an actor, or taken off one (null). */
    public void setActor(Actor actor) {
        this.actor = actor;
        if (target == null)
            target = actor;
    }
}

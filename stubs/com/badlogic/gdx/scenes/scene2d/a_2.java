// Stand-in for the engine's scene2d action (libGDX Action): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

/** Something an actor runs each frame until it reports that it has ended. */
public abstract class a_2 {
    /** The actor running this action. */
    public b a;
    /** The actor acted on; the running actor unless set. */
    protected b target;

    /** Runs a frame; true when ended. */
    public abstract boolean a(float delta);

    /** Makes the action start over. */
    public void E_() {
    }

    /** Sets the actor acted on. */
    public void b(b target) {
        this.target = target;
    }

    /** Called when the action is given to an actor, or taken off one (null). */
    public void setActor(b actor) {
        a = actor;
        if (target == null)
            target = actor;
    }
}

/*
 * Scene2d helpers that give an actor a shrink-and-tint press effect, or place an actor by its
 * center.
 */
package com.galtara.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ActorUtil {

    /**
     * The origin is set to the center so the 0.9 scale on touch shrinks toward the middle.
     * Returning true from touchDown is what lets touchUp arrive and restore the actor.
     */
    public static void addPressFeedback(final Actor actor) {
        // Uses half of getWidth() and getHeight() as the arguments, computed once at the current size.
        actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
        actor.addListener(new InputListener() {
            @Override
            public boolean touchDown(float x, float y, int pointer, int button) {
                actor.setScale(0.9f);
                actor.setColor(0.95f, 1f, 1f, 1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.setScale(1f);
                actor.setColor(1f, 1f, 1f, 1f);
            }

        });
    }

    /**
     * Example: a width of 20 at x 100 gives 90.
     */
    public static void centerActorAt(Actor actor, float x, float y) {
        // This also resets the origin to the center, so later scaling or rotation pivots on the
        // point passed in.
        actor.setPosition(x - actor.getWidth() / 2f, y - actor.getHeight() / 2f);
        actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
    }
}

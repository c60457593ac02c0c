package com.galtara.util;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.b;
import com.badlogic.gdx.scenes.scene2d.f;

public class ActorUtil {

    public static void addPressFeedback(final b actor) {
        // Uses half of f() and g() as the arguments, computed once at the current size.
        actor.c(actor.f() / 2f, actor.g() / 2f);
        actor.a(new f() {
            @Override
            public boolean a(float x, float y, int pointer, int button) {
                actor.d(0.9f);
                actor.b(0.95f, 1f, 1f, 1f);
                // Returning true here is what makes the second callback fire for this pointer.
                return true;
            }

            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                actor.d(1f);
                actor.b(1f, 1f, 1f, 1f);
            }

        });
    }

    /**
     * Example: f() of 20 at x 100 gives 90.
     */
    public static void centerActorAt(b actor, float x, float y) {
        actor.a(x - actor.f() / 2f, y - actor.g() / 2f);
        actor.c(actor.f() / 2f, actor.g() / 2f);
    }
}

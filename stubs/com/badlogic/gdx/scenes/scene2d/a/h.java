// Stand-in for the engine's parallel action (libGDX ParallelAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.b;
import java.util.ArrayList;

/** Runs its actions together; ends when all have ended. */
public class h extends Action {
    final ArrayList<a_2> actions = new ArrayList<>();

    public void a(a_2 action) {
        actions.add(action);
        if (a != null)
            action.setActor(a);
    }

    @Override
    public boolean a(float delta) {
        boolean ended = true;
        for (a_2 action : actions.toArray(new a_2[0])) {
            if (!action.a(delta))
                ended = false;
            if (a == null)
                return true;
        }
        return ended;
    }

    @Override
    public void E_() {
        for (a_2 action : actions)
            action.E_();
    }

    @Override
    public void setActor(b actor) {
        for (a_2 action : actions)
            action.setActor(actor);
        super.setActor(actor);
    }
}

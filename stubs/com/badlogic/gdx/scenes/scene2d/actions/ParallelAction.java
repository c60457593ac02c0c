// Stand-in for the engine's parallel action (libGDX ParallelAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;

/** Runs its actions together; ends when all have ended. */
public class ParallelAction extends Action {
    final ArrayList<Action> actions = new ArrayList<>();

    public void addAction(Action action) {
        actions.add(action);
        if (actor != null)
            action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        boolean ended = true;
        for (Action action : actions.toArray(new Action[0])) {
            if (!action.act(delta))
                ended = false;
            if (actor == null)
                return true;
        }
        return ended;
    }

    @Override
    public void restart() {
        for (Action action : actions)
            action.restart();
    }

    @Override
    public void setActor(Actor actor) {
        for (Action action : actions)
            action.setActor(actor);
        super.setActor(actor);
    }
}

// Stand-in for the engine's sequence action (libGDX SequenceAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

/** Runs its actions one after another; ends after the last. */
public class SequenceAction extends ParallelAction {
    private int index;

    @Override
    public boolean act(float delta) {
        if (index >= actions.size())
            return true;
        if (actions.get(index).act(delta)) {
            if (actor == null)
                return true;
            index++;
        }
        return index >= actions.size();
    }

    @Override
    public void restart() {
        super.restart();
        index = 0;
    }
}

// Stand-in for the engine's sequence action (libGDX SequenceAction): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

/** Runs its actions one after another; ends after the last. */
public class o extends h {
    private int index;

    @Override
    public boolean a(float delta) {
        if (index >= actions.size())
            return true;
        if (actions.get(index).a(delta)) {
            if (a == null)
                return true;
            index++;
        }
        return index >= actions.size();
    }

    @Override
    public void E_() {
        super.E_();
        index = 0;
    }
}

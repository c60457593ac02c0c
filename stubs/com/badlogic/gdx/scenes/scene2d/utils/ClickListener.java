// Stand-in for the engine's scene2d click listener (libGDX ClickListener): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/** Calls {@link #clicked(InputEvent)} when a touch that went down on the actor comes up over it. */
public class ClickListener extends InputListener {
    private int pressedPointer = -1;

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        if (pressedPointer != -1)
            return false;
        pressedPointer = pointer;
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer)
            return;
        pressedPointer = -1;
        // No tap-square slack, which libGDX's isOver allows.
        if (event.listenerActor.hit(x, y) != null)
            clicked(event);
    }

    /** The actor was clicked. */
    public void clicked(InputEvent event) {
    }
}

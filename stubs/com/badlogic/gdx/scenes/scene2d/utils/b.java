// Stand-in for the engine's scene2d click listener (libGDX ClickListener): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.f;

/** Calls {@link #a(InputEvent)} when a touch that went down on the actor comes up over it. */
public class b extends f {
    private int pressedPointer = -1;

    @Override
    public boolean a(float x, float y, int pointer, int button) {
        if (pressedPointer != -1)
            return false;
        pressedPointer = pointer;
        return true;
    }

    @Override
    public void a(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer)
            return;
        pressedPointer = -1;
        if (event.b.hit(x, y) != null)
            a(event);
    }

    /** The actor was clicked. */
    public void a(InputEvent event) {
    }
}

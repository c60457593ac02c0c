// Stand-in for the engine's scene2d input listener (libGDX InputListener): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Vector2;

/** Hands touch and key events on to the methods a game overrides, in the listening actor's coordinates. */
public class InputListener implements EventListener {
    private final Vector2 point = new Vector2();

    @Override
    public boolean handle(InputEvent event) {
        if (event.type == InputEvent.Type.keyDown)
            return keyDown(event.keyCode);
        point.x = event.stageX;
        point.y = event.stageY;
        event.listenerActor.stageToLocal(point);
        if (event.type == InputEvent.Type.touchDown)
            return touchDown(point.x, point.y, event.pointer, event.button);
        touchUp(event, point.x, point.y, event.pointer, event.button);
        return true;
    }

    /** A touch went down; true asks for the touch's up. */
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    /** A touch this listener asked for went up. */
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
    }

    /** A key went down; true when handled. */
    public boolean keyDown(int keycode) {
        return false;
    }
}

// Stand-in for the engine's scene2d stage (libGDX Stage): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;

/**
 * Holds the root group, acts and draws it, and turns the backend's touches and keys into hit tests
 * and listener calls. Screen coordinates are unprojected through the viewport.
 */
public class Stage implements InputProcessor {
    /** The viewport. */
    public final com.badlogic.gdx.utils.viewport.Viewport viewport;
    /** The batch the actors draw with. */
    public final com.badlogic.gdx.graphics.g2d.Batch batch = new SpriteBatch();
    private final Group root = new Group();
    private final ArrayList<Focus> focuses = new ArrayList<>();
    private final Vector2 point = new Vector2();

    /** A listener that asked for a touch's up, with the actor it listens on. */
    private static final class Focus {
        EventListener listener;
        Actor actor, target;
        int pointer, button;
    }

    public Stage(com.badlogic.gdx.utils.viewport.Viewport viewport) {
        this.viewport = viewport;
        root.setStage(this);
        if (com.badlogic.gdx.Gdx.graphics != null && com.badlogic.gdx.Gdx.gl != null)
            viewport.update(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
    }

    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    /** Adds a listener to the root, which hears every touch and key. */
    public void addListener(EventListener listener) {
        root.addListener(listener);
    }

    public void act(float delta) {
        root.act(delta);
    }

    /** Draws the actors with the batch. */
    public void draw() {
        if (!root.visible)
            return;
        batch.begin();
        root.draw(batch, 1);
        batch.end();
    }

    /** Disposes: the actors are cleared. */
    public void dispose() {
        // libGDX also disposes the batch the stage made; this stub leaves it.
        root.clear();
        focuses.clear();
    }

    /** Turns screen coordinates (y down) into the stage's, in place. */
    void toStage(Vector2 screen) {
        com.badlogic.gdx.graphics.Camera camera = viewport.camera;
        float x = screen.x - viewport.screenX, y = com.badlogic.gdx.Gdx.graphics.getHeight() - 1 - screen.y - viewport.screenY;
        screen.x = camera.position.x - camera.viewportWidth / 2 + x * camera.viewportWidth / viewport.screenWidth;
        screen.y = camera.position.y - camera.viewportHeight / 2 + y * camera.viewportHeight / viewport.screenHeight;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        InputEvent event = event(InputEvent.Type.touchDown, screenX, screenY, pointer, button);
        Actor target = root.hit(event.stageX, event.stageY);
        event.target = target != null ? target : root;
        boolean handled = false;
        for (Actor actor = event.target; actor != null; actor = actor.parent) {
            event.listenerActor = actor;
            for (EventListener listener : actor.listeners.toArray(new EventListener[0])) {
                if (!listener.handle(event))
                    continue;
                handled = true;
                Focus focus = new Focus();
                focus.listener = listener;
                focus.actor = actor;
                focus.target = event.target;
                focus.pointer = pointer;
                focus.button = button;
                focuses.add(focus);
            }
        }
        return handled;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        InputEvent event = event(InputEvent.Type.touchUp, screenX, screenY, pointer, button);
        boolean handled = false;
        for (Focus focus : focuses.toArray(new Focus[0])) {
            if (focus.pointer != pointer || focus.button != button || !focuses.remove(focus))
                continue;
            event.listenerActor = focus.actor;
            event.target = focus.target;
            handled |= focus.listener.handle(event);
        }
        return handled;
    }

    /** No listener follows drags; true while a listener holds the touch. */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (Focus focus : focuses)
            if (focus.pointer == pointer)
                return true;
        return false;
    }

    /** Keys go to the root's listeners. */
    @Override
    public boolean keyDown(int keycode) {
        // libGDX sends keys to the keyboard focus actor, bubbling up from there; this stub only
        // tells the root.
        InputEvent event = new InputEvent();
        event.type = InputEvent.Type.keyDown;
        event.keyCode = keycode;
        event.target = event.listenerActor = root;
        boolean handled = false;
        for (EventListener listener : root.listeners.toArray(new EventListener[0]))
            handled |= listener.handle(event);
        return handled;
    }

    @Override
    public boolean keyUp(int keycode) {
        // libGDX fires keyUp to listeners; this stub ignores it.
        return false;
    }

    private InputEvent event(InputEvent.Type type, int screenX, int screenY, int pointer, int button) {
        point.x = screenX;
        point.y = screenY;
        toStage(point);
        InputEvent event = new InputEvent();
        event.type = type;
        event.stageX = point.x;
        event.stageY = point.y;
        event.pointer = pointer;
        event.button = button;
        return event;
    }
}

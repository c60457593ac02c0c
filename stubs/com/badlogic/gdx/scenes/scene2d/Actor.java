// Stand-in for the engine's scene2d actor (libGDX Actor): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;

/**
 * A node of the scene: its bounds, origin, scale, rotation, colour, visibility, touchability,
 * listeners and running actions. Drawing is plain; hit testing goes through the transform.
 */
public class Actor {
    /** The parent group, null while detached. */
    public Group parent;
    /** The listeners, in the order they were added. */
    public final ArrayList<EventListener> listeners = new ArrayList<>();
    /** The name. */
    public String name;
    public Touchable touchable = Touchable.enabled;
    /** Visible. */
    public boolean visible = true;
    /** Position in the parent. */
    public float x, y;
    /** The user's object. */
    public Object userObject;
    float width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    float red = 1, green = 1, blue = 1, alpha = 1;
    Stage stage;
    final ArrayList<Action> actions = new ArrayList<>();

    /** Acts: runs the actions, dropping those that end. */
    public void act(float delta) {
        for (int i = 0; i < actions.size(); i++) {
            Action action = actions.get(i);
            if (action.act(delta) && i < actions.size()) {
                int at = actions.get(i) == action ? i : actions.indexOf(action);
                if (at != -1) {
                    actions.remove(at);
                    action.setActor(null);
                    i--;
                }
            }
        }
    }

    /** Draws; a plain actor has nothing to draw. */
    public void draw(Batch batch, float parentAlpha) {
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setBounds(float x, float y, float width, float height) {
        setPosition(x, y);
        setSize(width, height);
    }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    public void removeAction(Action action) {
        if (actions.remove(action))
            action.setActor(null);
    }

    /** Adds a listener. */
    public void addListener(EventListener listener) {
        // libGDX throws on a null listener; this stub adds it.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    /** Turns screen coordinates into this actor's coordinates, in place. */
    public void screenToLocalCoordinates(Vector2 screen) {
        // With no stage, libGDX leaves the point unchanged; this stub still applies the parents'
        // and the actor's own transforms.
        if (stage != null)
            stage.toStage(screen);
        stageToLocal(screen);
    }

    /** Takes the actor off its parent; true if it had one. */
    public boolean remove() {
        return parent != null && parent.removeActor(this);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the colour. */
    public void setColor(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** Clears the actions. */
    public void clearActions() {
        for (Action action : actions)
            action.setActor(null);
        actions.clear();
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** Clears the listeners. */
    public void clearListeners() {
        listeners.clear();
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Clears the actions and the listeners. */
    public void clear() {
        clearActions();
        clearListeners();
    }

    /** Sets the rotation, in degrees counter-clockwise. */
    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getAlpha() {
        return alpha;
    }

    /** Sets the alpha, keeping the tint. */
    public void setAlpha(float alpha) {
        setColor(red, green, blue, alpha);
    }

    void setStage(Stage stage) {
        this.stage = stage;
    }

    /** The actor under a point given in its own coordinates, or null. */
    public Actor hit(float x, float y) {
        return touchable == Touchable.enabled && visible && x >= 0 && x < getWidth() && y >= 0 && y < getHeight() ? this : null;
    }

    /** Turns a point in the parent's coordinates into this actor's, in place. */
    public void parentToLocal(Vector2 point) {
        float x = point.x - this.x - originX, y = point.y - this.y - originY;
        if (rotation != 0) {
            double radians = Math.toRadians(rotation);
            float cos = (float) Math.cos(radians), sin = (float) Math.sin(radians);
            float turnedX = x * cos + y * sin;
            y = -x * sin + y * cos;
            x = turnedX;
        }
        point.x = x / scaleX + originX;
        point.y = y / scaleY + originY;
    }

    /** Turns a point in the stage's coordinates into this actor's, in place. */
    public void stageToLocal(Vector2 point) {
        if (parent != null)
            parent.stageToLocal(point);
        parentToLocal(point);
    }
}

// Stand-in for the engine's scene2d group (libGDX Group): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;

/** An actor holding children in order; it acts and draws them, and hit tests them last first. */
public class Group extends Actor {
    protected final ArrayList<Actor> children = new ArrayList<>();
    private final Vector2 point = new Vector2();

    @Override
    public void act(float delta) {
        super.act(delta);
        for (Actor child : children.toArray(new Actor[0]))
            child.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Unlike libGDX, children draw with none of this group's position, scale or rotation
        // applied.
        for (Actor child : children.toArray(new Actor[0]))
            if (child.visible)
                child.draw(batch, parentAlpha * alpha);
    }

    /** Adds a child at the end, taking it off its former parent. */
    public void addActor(Actor actor) {
        if (actor.parent != null)
            actor.parent.removeActor(actor);
        children.add(actor);
        actor.parent = this;
        actor.setStage(stage);
    }

    /** Takes a child off; true if it was one. */
    public boolean removeActor(Actor actor) {
        if (!children.remove(actor))
            return false;
        actor.parent = null;
        actor.setStage(null);
        return true;
    }

    /** Clears the children, the actions and the listeners. */
    @Override
    public void clear() {
        clearChildren();
        super.clear();
    }

    /** Clears the children. */
    public void clearChildren() {
        for (Actor child : children.toArray(new Actor[0]))
            removeActor(child);
    }

    @Override
    void setStage(Stage stage) {
        super.setStage(stage);
        for (Actor child : children)
            child.setStage(stage);
    }

    @Override
    public Actor hit(float x, float y) {
        if (touchable == Touchable.disabled || !visible)
            return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            Actor child = children.get(i);
            if (!child.visible)
                continue;
            point.x = x;
            point.y = y;
            child.parentToLocal(point);
            Actor hit = child.hit(point.x, point.y);
            if (hit != null)
                return hit;
        }
        return touchable == Touchable.childrenOnly ? null : super.hit(x, y);
    }
}

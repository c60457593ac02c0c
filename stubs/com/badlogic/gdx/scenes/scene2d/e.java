// Stand-in for the engine's scene2d group (libGDX Group): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;

/** An actor holding children in order; it acts and draws them, and hit tests them last first. */
public class e extends b {
    protected final ArrayList<b> children = new ArrayList<>();
    private final Vector2 point = new Vector2();

    @Override
    public void a(float delta) {
        super.a(delta);
        for (b child : children.toArray(new b[0]))
            child.a(delta);
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        for (b child : children.toArray(new b[0]))
            if (child.g_3)
                child.a(batch, parentAlpha * alpha);
    }

    /** Adds a child at the end, taking it off its former parent. */
    public void b(b actor) {
        if (actor.a_4 != null)
            actor.a_4.removeActor(actor);
        children.add(actor);
        actor.a_4 = this;
        actor.setStage(stage);
    }

    /** Takes a child off; true if it was one. */
    public boolean removeActor(b actor) {
        if (!children.remove(actor))
            return false;
        actor.a_4 = null;
        actor.setStage(null);
        return true;
    }

    /** Clears the children, the actions and the listeners. */
    @Override
    public void e() {
        k();
        super.e();
    }

    /** Clears the children. */
    public void k() {
        for (b child : children.toArray(new b[0]))
            removeActor(child);
    }

    @Override
    void setStage(g stage) {
        super.setStage(stage);
        for (b child : children)
            child.setStage(stage);
    }

    @Override
    public b hit(float x, float y) {
        if (f_3 == Touchable.disabled || !g_3)
            return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            b child = children.get(i);
            if (!child.g_3)
                continue;
            point.x = x;
            point.y = y;
            child.parentToLocal(point);
            b hit = child.hit(point.x, point.y);
            if (hit != null)
                return hit;
        }
        return f_3 == Touchable.childrenOnly ? null : super.hit(x, y);
    }
}

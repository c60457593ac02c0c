// Stand-in for the engine's scene2d actor (libGDX Actor): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import java.util.ArrayList;

/**
 * A node of the scene: its bounds, origin, scale, rotation, colour, visibility, touchability,
 * listeners and running actions. Drawing is plain; hit testing goes through the transform.
 */
public class b {
    /** The parent group, null while detached. */
    public e a_4;
    /** The listeners, in the order they were added. */
    public final ArrayList<d> c_3 = new ArrayList<>();
    /** The name. */
    public String e_3;
    public Touchable f_3 = Touchable.enabled;
    /** Visible. */
    public boolean g_3 = true;
    /** Position in the parent. */
    public float i_3, j;
    /** The user's object. */
    public Object s;
    float width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    float red = 1, green = 1, blue = 1, alpha = 1;
    g stage;
    final ArrayList<a_2> actions = new ArrayList<>();

    /** Acts: runs the actions, dropping those that end. */
    public void a(float delta) {
        for (int i = 0; i < actions.size(); i++) {
            a_2 action = actions.get(i);
            if (action.a(delta) && i < actions.size()) {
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
    public void a(Batch batch, float parentAlpha) {
    }

    public void a(float x, float y) {
        i_3 = x;
        j = y;
    }

    public void a(float x, float y, float width, float height) {
        a(x, y);
        b(width, height);
    }

    public void a(a_2 action) {
        action.setActor(this);
        actions.add(action);
    }

    public void removeAction(a_2 action) {
        if (actions.remove(action))
            action.setActor(null);
    }

    /** Adds a listener. */
    public void a(d listener) {
        if (!c_3.contains(listener))
            c_3.add(listener);
    }

    /** Turns screen coordinates into this actor's coordinates, in place. */
    public void a(Vector2 screen) {
        if (stage != null)
            stage.toStage(screen);
        stageToLocal(screen);
    }

    /** Takes the actor off its parent; true if it had one. */
    public boolean b() {
        return a_4 != null && a_4.removeActor(this);
    }

    public void b(float width) {
        this.width = width;
    }

    public void b(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Sets the colour. */
    public void b(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    /** Clears the actions. */
    public void c() {
        for (a_2 action : actions)
            action.setActor(null);
        actions.clear();
    }

    public void c(float height) {
        this.height = height;
    }

    public void c(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** Clears the listeners. */
    public void d() {
        c_3.clear();
    }

    public void d(float scale) {
        d(scale, scale);
    }

    public void d(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Clears the actions and the listeners. */
    public void e() {
        c();
        d();
    }

    /** Sets the rotation, in degrees counter-clockwise. */
    public void e(float degrees) {
        rotation = degrees;
    }

    public float f() {
        return width;
    }

    public float g() {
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
        b(red, green, blue, alpha);
    }

    void setStage(g stage) {
        this.stage = stage;
    }

    /** The actor under a point given in its own coordinates, or null. */
    public b hit(float x, float y) {
        return f_3 == Touchable.enabled && g_3 && x >= 0 && x < f() && y >= 0 && y < g() ? this : null;
    }

    /** Turns a point in the parent's coordinates into this actor's, in place. */
    public void parentToLocal(Vector2 point) {
        float x = point.x - i_3 - originX, y = point.y - j - originY;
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
        if (a_4 != null)
            a_4.stageToLocal(point);
        parentToLocal(point);
    }
}

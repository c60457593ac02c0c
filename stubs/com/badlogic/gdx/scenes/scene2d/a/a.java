// Stand-in for the engine's actions factory (libGDX Actions): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;

/** Makes the actions the game runs. */
public class a {
    /** A new action of a class. */
    public static <T extends a_2> T a(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make action " + type.getName(), e);
        }
    }

    /** The actions one after another. */
    public static o a(a_2... actions) {
        o sequence = new o();
        for (a_2 action : actions)
            sequence.a(action);
        return sequence;
    }

    /** A wait. */
    public static d a(float duration) {
        return a(duration, null);
    }

    /** A wait, then the action. */
    public static d a(float duration, a_2 action) {
        d delay = new d();
        delay.duration = duration;
        delay.action = action;
        return delay;
    }

    /** Moves the actor up by an amount (down if negative) over a duration. */
    public static ByAction a(float amountY, float duration) {
        ByAction move = new ByAction();
        move.amountY = amountY;
        move.f = duration;
        return move;
    }

    /** One clockwise turn of the actor about its origin, in a second. */
    public static ByAction a() {
        ByAction turn = new ByAction();
        turn.degrees = -360;
        turn.f = 1;
        return turn;
    }

    public static g a(float x, float y, float duration, Interpolation interpolation) {
        g move = new g();
        move.endX = x;
        move.endY = y;
        move.f = duration;
        move.g = interpolation;
        return move;
    }

    /** Takes the actor off its parent. */
    public static k b() {
        return new k();
    }

    /** Both actions together. */
    public static h b(a_2 first, a_2 second) {
        h parallel = new h();
        parallel.a(first);
        parallel.a(second);
        return parallel;
    }

    /** Fades to an alpha. */
    public static c b(float alpha, float duration) {
        c fade = new c();
        fade.d = alpha;
        fade.f = duration;
        return fade;
    }

    public static ScaleToAction b(float x, float y, float duration, Interpolation interpolation) {
        ScaleToAction scale = new ScaleToAction();
        scale.endX = x;
        scale.endY = y;
        scale.f = duration;
        scale.g = interpolation;
        return scale;
    }

    /** The action over and over. */
    public static RepeatAction b(a_2 action) {
        RepeatAction forever = new RepeatAction();
        forever.action = action;
        return forever;
    }
}

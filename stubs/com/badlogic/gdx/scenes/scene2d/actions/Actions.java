// Stand-in for the engine's actions factory (libGDX Actions): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

/** Makes the actions the game runs. */
public class Actions {
    /** A new action of a class. */
    public static <T extends Action> T action(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make action " + type.getName(), e);
        }
    }

    /** The actions one after another. */
    public static SequenceAction sequence(Action... actions) {
        SequenceAction sequence = new SequenceAction();
        for (Action action : actions)
            sequence.addAction(action);
        return sequence;
    }

    /** A wait. */
    public static DelayAction delay(float duration) {
        return delay(duration, null);
    }

    /** A wait, then the action. */
    public static DelayAction delay(float duration, Action action) {
        DelayAction delay = new DelayAction();
        delay.duration = duration;
        delay.action = action;
        return delay;
    }

    /** Moves the actor up by an amount (down if negative) over a duration. */
    public static ByAction moveByY(float amountY, float duration) {
        ByAction move = new ByAction();
        move.amountY = amountY;
        move.duration = duration;
        return move;
    }

    /** One clockwise turn of the actor about its origin, in a second. */
    public static ByAction spinClockwise() {
        ByAction turn = new ByAction();
        turn.degrees = -360;
        turn.duration = 1;
        return turn;
    }

    public static MoveToAction moveTo(float x, float y, float duration, Interpolation interpolation) {
        MoveToAction move = new MoveToAction();
        move.endX = x;
        move.endY = y;
        move.duration = duration;
        move.interpolation = interpolation;
        return move;
    }

    /** Takes the actor off its parent. */
    public static RemoveActorAction removeActor() {
        return new RemoveActorAction();
    }

    /** Both actions together. */
    public static ParallelAction parallel(Action first, Action second) {
        ParallelAction parallel = new ParallelAction();
        parallel.addAction(first);
        parallel.addAction(second);
        return parallel;
    }

    /** Fades to an alpha. */
    public static AlphaAction alpha(float alpha, float duration) {
        AlphaAction fade = new AlphaAction();
        fade.alpha = alpha;
        fade.duration = duration;
        return fade;
    }

    public static ScaleToAction scaleTo(float x, float y, float duration, Interpolation interpolation) {
        ScaleToAction scale = new ScaleToAction();
        scale.endX = x;
        scale.endY = y;
        scale.duration = duration;
        scale.interpolation = interpolation;
        return scale;
    }

    /** The action over and over. */
    public static RepeatAction forever(Action action) {
        RepeatAction forever = new RepeatAction();
        forever.action = action;
        return forever;
    }
}

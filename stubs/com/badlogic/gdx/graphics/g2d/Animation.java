// Stand-in for the engine's frame animation (libGDX Animation): written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

/** Key frames ({@code a}) shown {@code b} seconds each, picked by time in play mode {@code c}. */
public class Animation<T> {
    public enum PlayMode { NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM }

    public final Object[] a;
    public float b;
    public PlayMode c;

    public Animation(float frameDuration, Array<? extends T> keyFrames, PlayMode playMode) {
        a = new Object[keyFrames.size];
        for (int i = 0; i < a.length; i++)
            a[i] = keyFrames.a(i);
        b = frameDuration;
        c = playMode;
    }

    /** The frame shown at the given time. */
    @SuppressWarnings("unchecked")
    public T a(float stateTime) {
        int last = a.length - 1;
        int frame = last <= 0 ? 0 : (int) (stateTime / b);
        switch (c) {
            case NORMAL:
                frame = Math.min(last, frame);
                break;
            case REVERSED:
                frame = Math.max(last - frame, 0);
                break;
            case LOOP:
                frame %= a.length;
                break;
            case LOOP_REVERSED:
                frame = last - frame % a.length;
                break;
            case LOOP_PINGPONG:
                frame %= Math.max(1, 2 * last);
                frame = frame > last ? 2 * last - frame : frame;
                break;
            default:
                frame = (int) (Math.random() * a.length);
        }
        return (T) a[frame];
    }

    public T getKeyFrame(float stateTime) {
        return a(stateTime);
    }
}

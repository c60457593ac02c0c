// Stand-in for the engine's frame animation (libGDX Animation): written from the game's calls.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

/** Key frames shown {@code frameDuration} seconds each, picked by time in the play mode. */
public class Animation<T> {
    public enum PlayMode { NORMAL, REVERSED, LOOP, LOOP_REVERSED, LOOP_PINGPONG, LOOP_RANDOM }

    public final Object[] keyFrames;
    public float frameDuration;
    public PlayMode playMode;

    public Animation(float frameDuration, Array<? extends T> keyFrames, PlayMode playMode) {
        this.keyFrames = new Object[keyFrames.size];
        for (int i = 0; i < this.keyFrames.length; i++)
            this.keyFrames[i] = keyFrames.get(i);
        this.frameDuration = frameDuration;
        this.playMode = playMode;
    }

    /** The frame shown at the given time. */
    @SuppressWarnings("unchecked")
    public T getKeyFrame(float stateTime) {
        int last = keyFrames.length - 1;
        int frame = last <= 0 ? 0 : (int) (stateTime / frameDuration);
        switch (playMode) {
            case NORMAL:
                frame = Math.min(last, frame);
                break;
            case REVERSED:
                frame = Math.max(last - frame, 0);
                break;
            case LOOP:
                frame %= keyFrames.length;
                break;
            case LOOP_REVERSED:
                frame = last - frame % keyFrames.length;
                break;
            case LOOP_PINGPONG:
                frame %= Math.max(1, 2 * last);
                frame = frame > last ? 2 * last - frame : frame;
                break;
            default:
                // A new frame is picked on every call; libGDX changes it only when the frame
                // number changes.
                frame = (int) (Math.random() * keyFrames.length);
        }
        return (T) keyFrames[frame];
    }
}

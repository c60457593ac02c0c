/*
 * Keeps a running count of pointers down and the last reported position, logs each non-move action
 * with the count, and passes every event on to the libGDX input handler.
 */
package com.selvanor.main;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidInput;

public final class TouchTracker implements View.OnTouchListener {

    private int pointerCount = 0;
    private float lastX = 0;
    private float lastY = 0;
    private com.badlogic.gdx.backends.android.AndroidInput inputListener;

    public TouchTracker(AndroidInput l) {
        inputListener = l;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        int actionCode = action & MotionEvent.ACTION_MASK;

        // The pointer index sits in the action's upper bits; a second finger's ACTION_POINTER_DOWN
        // carries index 1 here, while ACTION_MASK keeps just the action code.
        int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

        int pointerId = event.getPointerId(pointerIndex);
        switch (actionCode) {
            case MotionEvent.ACTION_DOWN:
                ++pointerCount;
                break;
            case MotionEvent.ACTION_UP:
                --pointerCount;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pointerCount++;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                --pointerCount;
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                break;
            // A cancelled gesture delivers no up events, so the count is cleared instead of
            // decremented.
            case MotionEvent.ACTION_CANCEL:
                // Resets
                pointerCount = 0;
                break;
            default:
                break;
        }
        if (event.getAction() != MotionEvent.ACTION_MOVE)
            Log.d("INPUT DEBUG",
                    "onTouch: " + actionCode + " " + pointerCount);

        // Returns true after forwarding, so the view treats every touch as consumed whatever the
        // game input does with it.
        inputListener.onTouch(v, event);
        return true;
    }



}

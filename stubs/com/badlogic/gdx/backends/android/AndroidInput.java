// Stand-in for the engine's Android input (libGDX AndroidInput): written from the game's calls.
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.badlogic.gdx.InputProcessor;

/** Hands the view's touches and keys to the input processor as they arrive on the main thread. */
public class AndroidInput implements com.badlogic.gdx.Input, View.OnTouchListener, View.OnKeyListener {
    private InputProcessor processor;
    private int x, y, touches;
    private boolean catchBack;

    @Override
    public void setInputProcessor(InputProcessor processor) {
        this.processor = processor;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public boolean isTouched() {
        return touches > 0;
    }

    @Override
    public void setCatchBackKey() {
        catchBack = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        int index = event.getActionIndex();
        int pointer = event.getPointerId(index);
        // x and y track whichever pointer this event is for; libGDX's getX and getY give the first
        // pointer only.
        x = (int) event.getX(index);
        y = (int) event.getY(index);
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            touches++;
            // The processor is called at once, unlike libGDX, which queues input and delivers it
            // on the render thread each frame.
            if (processor != null)
                processor.touchDown(x, y, pointer, 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            touches = action == MotionEvent.ACTION_POINTER_UP ? touches - 1 : 0;
            if (processor != null)
                processor.touchUp(x, y, pointer, 0);
        } else if (action == MotionEvent.ACTION_MOVE) {
            for (int i = 0; i < event.getPointerCount() && processor != null; i++)
                processor.touchDragged((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
        }
        return true;
    }

    /** Key downs and ups reach the processor; the back key is kept from the activity once caught. */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (processor != null && event.getAction() == KeyEvent.ACTION_DOWN)
            handled = processor.keyDown(keyCode);
        else if (processor != null && event.getAction() == KeyEvent.ACTION_UP)
            handled = processor.keyUp(keyCode);
        return handled || catchBack && keyCode == KeyEvent.KEYCODE_BACK;
    }
}

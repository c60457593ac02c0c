// Stand-in for the engine's Android graphics (libGDX AndroidGraphics): written from the game's calls.
package com.badlogic.gdx.backends.android;

import android.util.DisplayMetrics;
import android.view.View;

/** The game's view ({@code view}) and its size; a view not laid out yet takes the display's size. */
public class AndroidGraphics implements com.badlogic.gdx.Graphics {
    public final View view;
    float deltaTime;

    AndroidGraphics(View view) {
        this.view = view;
    }

    @Override
    public int getWidth() {
        DisplayMetrics display = view.getResources().getDisplayMetrics();
        return view.getWidth() > 0 ? view.getWidth() : display.widthPixels;
    }

    @Override
    public int getHeight() {
        DisplayMetrics display = view.getResources().getDisplayMetrics();
        return view.getHeight() > 0 ? view.getHeight() : display.heightPixels;
    }

    @Override
    public int getBackBufferWidth() {
        return getWidth();
    }

    @Override
    public int getBackBufferHeight() {
        return getHeight();
    }

    @Override
    public float getDeltaTime() {
        return deltaTime;
    }
}

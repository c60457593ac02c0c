// Stand-in for the engine's Android graphics (libGDX AndroidGraphics): written from the game's calls.
package com.badlogic.gdx.backends.android;

import android.util.DisplayMetrics;
import android.view.View;

/** The game's view ({@code b}) and its size; a view not laid out yet takes the display's size. */
public class AndroidGraphics implements com.badlogic.gdx.Graphics {
    public final View b;
    float deltaTime;

    AndroidGraphics(View view) {
        b = view;
    }

    @Override
    public int a() {
        DisplayMetrics display = b.getResources().getDisplayMetrics();
        return b.getWidth() > 0 ? b.getWidth() : display.widthPixels;
    }

    @Override
    public int b() {
        DisplayMetrics display = b.getResources().getDisplayMetrics();
        return b.getHeight() > 0 ? b.getHeight() : display.heightPixels;
    }

    @Override
    public int c() {
        return a();
    }

    @Override
    public int d() {
        return b();
    }

    @Override
    public float e() {
        return deltaTime;
    }
}

package com.galtara.piggyengine;

/**
 * Builds an instance of T sized to the given width and height.
 */
public interface Factory<T> {
    T create(int width, int height);
}

package com.galtara.bubbles.modes;

/**
 * Empty implementations of the lifecycle callbacks.
 */
public abstract class LifecycleAdapter implements com.badlogic.gdx.LifecycleListener
{
    /**
     * Subclasses override only the callbacks they need.
     */
    @Override public void pause() {}

    @Override public void resume() {}

    @Override public void dispose() {}
}

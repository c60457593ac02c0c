/*
 * Holds one static listener and dispatch calls it, first installing a do-nothing listener when
 * none is set so dispatch never fails on null.
 */
package com.galtara.bubbles;

public final class EventBus
{

    public interface Listener
    {

        void onEvent();
    }

    public static final class NoOpListener implements Listener
    {

        @Override
        public final void onEvent()
        {
        }
    }

    public static Listener listener;

    public static void dispatch()
    {
        if (listener == null)
        {
            listener = new NoOpListener();
        }

        listener.onEvent();
    }
}

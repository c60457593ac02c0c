/*
 * Holds a globally settable PauseHandler for tasks registered by tag; the mock implementation only
 * logs each registered key and never runs the task.
 */
package com.galtara.services;

import com.badlogic.gdx.Gdx;

import java.util.concurrent.Callable;

public final class PauseHandlerHolder
{

	public static PauseHandler handler;

	public interface PauseHandler
	{
		void register(String tag, Callable<Void> callable);
	}

	public static final class MockPauseHandler implements PauseHandler
	{

		@Override public void register(String key, Callable<Void> task)
		{
			Gdx.app.log("PAUSE_HANDLER", "mockup service register on pause: " + key);
		}
	}
}

/*
 * Holds a globally settable MusicLooper; the logging implementation only logs when it is started.
 */
package com.galtara.services;

import com.badlogic.gdx.Gdx;

public final class MusicLooperHolder
{

	public static MusicLooper looper;

	public interface MusicLooper
	{
		void start();
	}

	public static final class LoggingMusicLooper implements MusicLooper
	{

		@Override public void start()
		{
			Gdx.app.log("SOUND_LOOPER", "Starting music loop");
		}
	}
}

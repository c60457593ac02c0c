/*
 * Millisecond constants for cache lifetimes, each derived from the one above: one day is
 * 86,400,000 ms, half an hour 1,800,000 and a quarter hour 900,000.
 */
package com.galtara.services;

public final class CacheDurations
{
	public static long oneDay = 24 * 60 * 60 * 1000;
	public static long halfDay = oneDay / 2;
	public static long oneHour = 60 * 60 * 1000;
	public static long halfHour = oneHour / 2;
	public static long quarterHour = halfHour / 2;
	private static DurationListener listener;

	public static void setListener(DurationListener listener)
	{
		CacheDurations.listener = listener;
	}

	public interface DurationListener //add implementation if necessary
	{
	}
}

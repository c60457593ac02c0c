/*
 * Static facade over a PrefsStore that checks an in-memory map of string values before asking the
 * store. Until setStore is called, lookups that miss the map go to a NullPrefsStore, which answers
 * 0 and "". getCache exposes the live map, so entries put there take precedence over the store.
 */
package com.galtara.services;

import java.util.HashMap;

public final class PrefsHolder
{
	private static PrefsStore store;

	private static HashMap<String, String> cache = new HashMap<String, String>();

	private static PrefsStore getStore()
	{
		if (store == null)
			store = new NullPrefsStore();
		return store;
	}

	public static HashMap<String, String> getCache()
	{
		return cache;
	}

	public static void setStore(PrefsStore prefs)
	{
		store = prefs;
	}

	public static long getLong(String key)
	{
		// A cached value is parsed with Long.valueOf, so a non-numeric entry throws
		// NumberFormatException.
		return cache.containsKey(key) ? Long.valueOf(cache.get(key)) : PrefsHolder.getStore().getLong(key);
	}

	public static String getString(String key)
	{
		return cache.containsKey(key) ? cache.get(key) : PrefsHolder.getStore().getString(key);
	}

	public static boolean getBoolean(String key)
	{
		if (cache.containsKey(key))
			return Boolean.valueOf(cache.get(key));
		getStore();
		return false;
	}

	public static void fetch()
	{
		// Only the store fetches; the in-memory cache keeps its entries.
		PrefsHolder.getStore().fetch();
	}

	public interface PrefsStore
	{
		long getLong(String key);

		void fetch();

		String getString(String key);
	}

	public static final class NullPrefsStore implements PrefsStore
	{

		@Override public long getLong(String key)
		{
			return 0;
		}

		@Override public void fetch()
		{
		}

		@Override public String getString(String key)
		{
			return "";
		}
	}
}

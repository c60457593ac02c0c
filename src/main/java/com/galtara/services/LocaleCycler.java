/*
 * Steps through the locales the JVM reports as available, loading the list on first use.
 */
package com.galtara.services;

import java.util.Locale;

/**
 * cycles through the available Locales
 */
public final class LocaleCycler
{
	private static Locale[] locales;
	private static int index = 0;

	public static Locale nextLocale()
	{
		if (locales == null)
			locales = Locale.getAvailableLocales();
		int i = index++;
		// The index wraps with modulo: with 3 locales, index 4 gives locales[1].
		return locales[i % locales.length];
	}

	public static Locale previousLocale()
	{
		if (locales == null)
			locales = Locale.getAvailableLocales();
		int temp = index;
		if (index > 0)
			temp = index--;
		return locales[temp % locales.length];
	}
}

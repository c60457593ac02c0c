// Stand-in for the engine's strings bundle (libGDX I18NBundle): written from the game's calls.
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Localized strings read from {@code <base>.properties} (UTF-8), overlaid by
 * {@code <base>_<language>.properties} and {@code <base>_<language>_<country>.properties} where present.
 */
public class I18NBundle {
	private final Properties strings = new Properties();

	private I18NBundle() {
	}

	/** Reads the bundle at the base file (path without ".properties") for the locale. */
	public static I18NBundle createBundle(FileHandle base, Locale locale) {
		I18NBundle bundle = new I18NBundle();
		String name = base.file.getName();
		// No variant file; an empty language still adds "_". libGDX reads variants and skips empty
		// parts.
		String[] suffixes = {"", "_" + locale.getLanguage(), "_" + locale.getLanguage() + "_" + locale.getCountry()};
		boolean found = false;
		for (String suffix : suffixes) {
			FileHandle file = base.sibling(name + suffix + ".properties");
			if (!file.exists()) continue;
			try (Reader reader = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
				bundle.strings.load(reader);
				found = true;
			} catch (IOException e) {
				throw new GdxRuntimeException("Error reading strings: " + file, e);
			}
		}
		if (!found) throw new MissingResourceException("No strings bundle at " + base, I18NBundle.class.getName(), name);
		return bundle;
	}

	/** Reads the bundle at the base file for the default locale. */
	public static I18NBundle createBundle(FileHandle base) {
		return createBundle(base, Locale.getDefault());
	}

	/** The string under the key. */
	public String get(String key) {
		String value = strings.getProperty(key);
		if (value == null) throw new MissingResourceException("No string under the key " + key, I18NBundle.class.getName(), key);
		return value;
	}
}

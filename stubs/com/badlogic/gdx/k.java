// Stand-in for the engine's preferences under their short name (libGDX Preferences): written from the game's calls.
package com.badlogic.gdx;

import android.content.SharedPreferences;

/** The preferences under their short name; get one through {@link Preferences#a(SharedPreferences)}. */
public final class k extends Preferences {
	k(SharedPreferences shared) {
		super(shared);
	}
}

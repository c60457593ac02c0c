// Stand-in for the engine's reusable text builder (libGDX StringBuilder): written from the game's calls.
package com.badlogic.gdx.utils;

/** A reusable text builder that labels can show directly. */
public class StringBuilder implements CharSequence {
	private final java.lang.StringBuilder text;

	public StringBuilder() {
		text = new java.lang.StringBuilder();
	}

	public StringBuilder(int capacity) {
		text = new java.lang.StringBuilder(capacity);
	}

	/** Appends the string. */
	public StringBuilder append(String value) {
		text.append(value);
		return this;
	}

	/** Appends the number. */
	public StringBuilder append(int value) {
		text.append(value);
		return this;
	}

	/** Sets the length (0 clears). */
	public void setLength(int length) {
		text.setLength(length);
	}

	@Override
	public int length() {
		return text.length();
	}

	@Override
	public char charAt(int index) {
		return text.charAt(index);
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return text.subSequence(start, end);
	}

	@Override
	public String toString() {
		return text.toString();
	}
}

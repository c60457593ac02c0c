/*
 * Reads a bubble's settings from LevelData params: the first two are 1-based label indexes naming
 * Bubble.Type constants, and the third is a capacity where 0 means 50.
 */
package com.galtara.piggy;

import com.galtara.bubbles.LevelData;
import com.galtara.piggy.bubs.Bubble;

public final class BubbleTypes {

	public LevelData bubble;

	public BubbleTypes(LevelData bubble) {
		this.bubble = bubble;
	}
	
	public static Bubble.Type parseType(String val) {
		return val != null ? Bubble.Type.valueOf(val) : null;
	}
	
	public final Bubble.Type firstType() {
		// Example: params[0] = 2 reads labels[1], while 0 gives -1 and so null.
		int type = (int) bubble.params[0] - 1;
		return type < 0 ? null : parseType(bubble.labels[type]);
	}
	
	public final Bubble.Type secondType() {
		int type = (int) bubble.params[1] - 1;
		return type < 0 ? null : parseType(bubble.labels[type]);
	}
	
	public final int capacity() {
		int capacity = (int) bubble.params[2];  
		return capacity == 0 ? 50 : capacity; 
	}
}

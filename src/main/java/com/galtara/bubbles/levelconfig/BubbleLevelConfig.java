/*
 * Reads params slots 0 to 3 as two bubble-type codes followed by their two counts. Code 0 gives no
 * type, and a count of zero or less falls back to 8.
 */
package com.galtara.bubbles.levelconfig;

import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.LevelData;

/**
 * Reads two bubble types and their counts from the
 * {@link com.galtara.bubbles.LevelData} params array.
 */
public final class BubbleLevelConfig extends LevelConfig {

	public BubbleLevelConfig(LevelData level) {
		super(level);
	}
	
	public final Bubble.Type getFirstType() {
		// The double is truncated to int, so 2.9 reads as code 2.
		int code = (int) level.params[0];
		return code == 0 ? null : typeFromCode(code);
	}
	
	public final Bubble.Type getSecondType() {
		int code = (int) level.params[1];
		return code == 0 ? null : typeFromCode(code);
	}
	
	public final int getFirstCount() {
		int count = (int) level.params[2];
		// Zero or negative counts, for example an unset 0.0, become the default of 8.
		if(count<=0)
			count = 8;
		return count;
	}
	
	public final int getSecondCount() {
		int count = (int) level.params[3];
		if(count<=0)
			count = 8;
		return count;
	}
}

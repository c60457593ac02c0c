/*
 * Returns params slots 0 to 3 as float speeds and a roof offset. Each call reads the slot afresh,
 * with no default or range check.
 */
package com.galtara.bubbles.levelconfig;

import com.galtara.bubbles.LevelData;

/**
 * Reads float values from the {@link com.galtara.bubbles.LevelData} params array.
 */
public final class FloatLevelConfig extends LevelConfig {

	public FloatLevelConfig(LevelData level) {
		super(level);
	}
	
	public final float getSlowSpeed() {
		return (float) level.params[0];
	}
	
	public final float getFastSpeed() {
		return (float) level.params[1];
	}
	
	public final float getSpeedStep() {
		return (float) level.params[2];
	}
	
	public final float getRoofOffset() {
		return (float) level.params[3];
	}
}

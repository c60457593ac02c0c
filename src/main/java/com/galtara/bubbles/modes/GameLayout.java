/*
 * Holds the shared logical layout size that screens centre against, starting at the configured
 * screen size; setWidthScale scales only the width, and reset restores both.
 */
package com.galtara.bubbles.modes;

import com.galtara.bubbles.GameConfig;

public final class GameLayout {
	
	public static float width = GameConfig.screenWidth;
	public static float height = GameConfig.screenHeight;
	
	public static void setWidthScale(float scale) {
		width = GameConfig.screenWidth * scale;
		height = GameConfig.screenHeight;
	}
	
	public static void reset() {
		width = GameConfig.screenWidth;
		height = GameConfig.screenHeight;
	}
}

/*
 * Turns level tile codes into bubble types. Code n names labels[n-1], and code 0 means an empty
 * tile. At construction each instance shuffles the six color names once. A color label therefore
 * always yields the same type within one instance, but a random one across instances. SPONGE
 * becomes STONE, and any other label goes straight to the enum.
 */
package com.galtara.bubbles.levelconfig;

import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.LevelData;
import com.galtara.util.MathUtil;

public class LevelConfig {
	
	private static final String[] COLOR_NAMES = {"RED", "GREEN", "BLUE", "CYAN", "MAGENTA", "YELLOW"};
	
	/**
	 * Index i of this array holds the type name that the level's color COLOR_NAMES[i] is turned
	 * into.
	 */
	private String[] shuffledColors = COLOR_NAMES.clone();
	protected LevelData level;
	
	/**
	 * Shuffles the regular colors, so that the color names in the level
	 * data are mapped to a random color order.
	 */
	public LevelConfig(LevelData level) {
		this.level = level;
		// Twenty random pair swaps; an index may be swapped with itself.
		for (int i = 0; i < 20; i++) {
			int iA = MathUtil.randomIntUpTo(shuffledColors.length-1);
			int iB = MathUtil.randomIntUpTo(shuffledColors.length-1);
			String temp = shuffledColors[iA];
			shuffledColors[iA] = shuffledColors[iB];
			shuffledColors[iB] = temp;
		}
	}
	
	public final int getWidth() {
		return this.level.width;
	}
	
	public final int getHeight() {
		return this.level.height;
	}
	
	public final Bubble.Type typeFromCode(int code) {
		if (code == 0) {
			return null;
		}
		// For example, code 3 reads labels[2].
		String lvlName = level.labels[code - 1];
		
		Bubble.Type type;
		for (int i = 0; i < COLOR_NAMES.length; i++) {
			// If labels[2] is "BLUE" (index 2), the result is the type named shuffledColors[2].
			if (COLOR_NAMES[i].equals(lvlName)) {
				return Bubble.Type.valueOf(shuffledColors[i]);
			}
		}
		if(lvlName.equals("SPONGE")){
			return Bubble.Type.STONE;
		}
		// Enum valueOf throws IllegalArgumentException for a label that names no type.
		type = Bubble.Type.valueOf(lvlName);

		return type;
	}
	
	public final Bubble.Type typeAt(int col, int row) {
		int code = level.tileAt(col, row);
		return typeFromCode(code);
	}
}

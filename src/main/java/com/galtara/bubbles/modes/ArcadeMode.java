/*
 * Level-select screen for arcade play: the highest unlocked level is read from the level store
 * under the arcade game's full name, and picking a level opens a new arcade game screen.
 */
package com.galtara.bubbles.modes;

import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.games.ArcadeGame;

public final class ArcadeMode extends LevelSelectScreen {

	@Override
	public final int getHighestLevel() {
		return BubbleGame.instance.levelStore.getLevelNumber(GameName.ARCADE.getFullName());
	}

	@Override
	public final void startLevel(int i) {
		// Each start builds a fresh screen with the arcade width scale and the chosen level
		// number.
		BubbleGame.instance.setScreen(
			new ArcadeGameScreen(ArcadeGame.class, GameConfig.arcadeWidthScale, i)
		);
	}

	@Override
	public final int getLevelCount() {
		// The number of selectable levels equals GameConfig.arcadeLevelCount.
		return GameConfig.arcadeLevelCount;
	}

}

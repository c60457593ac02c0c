/*
 * Lays out a playfield frame and redraws it on game events; the frame is two vertical borders, an
 * optional roof and an optional warning line. layout clears the group and rebuilds the frame; it
 * runs at construction, on game start and on key code 46. A loss adds the game-over background, or
 * a centred game-over image when no background is placed. A win does the same with the win
 * background once winPending is released, either at once when ads are blocked or by an ad outcome
 * with music enabled. After either end screen, the borders and warning line are re-added above it.
 */
package com.galtara.bubbles.hud;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.logic.ads.GameEventListener;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.ui.UiFactory;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;
import com.galtara.util.events.KeyPressEvent;

public final class WarningOverlay extends com.badlogic.gdx.scenes.scene2d.Group implements EventListener {
	
	Image		warningLine;
	Image		roof;
	
	Image		leftBorder;
	Image		rightBorder;
	private TextureRegion roofTexture = Assets.atlas.findRegion("misc/roof");
	private TextureRegion borderTexture = Assets.atlas.findRegion("misc/vborder");
	private TextureRegion warningLineTexture = Assets.atlas.findRegion("misc/warning-line");
	
	private boolean winPending;
	
	private boolean hasBorders = false;
	
	public WarningOverlay() {
		super();
		
		// The borders built here are replaced by layout whenever the border texture exists.
		warningLine 	= new Image(warningLineTexture);
		
		leftBorder 		= new Image(borderTexture);
		rightBorder 	= new Image(borderTexture);
		roof			= new Image(roofTexture);
		
		layout();
	}
	
	private void showWin() {
		if (winPending) {
			winPending = false;
			// addStaticBackground returns false when it places nothing; the skin's you-win image
			// is then shown, centred a third of the way up.
			if (!BackgroundTextures.addStaticBackground(this, BackgroundTextures.Texture.GAME_WIN)) {
				Image you_win = new Image(Assets.skin, "you-win");
				UiFactory.centerActorAt(you_win, GameLayout.width / 2f, GameLayout.height / 3f);
				addActor(you_win);
			}
			
			// remove followed by addActor moves each frame piece to the end of the child list, so
			// it draws above the background just added.
			leftBorder.remove();
			addActor(leftBorder);
			
			rightBorder.remove();
			addActor(rightBorder);
			
			warningLine.remove();
			addActor(warningLine);
		}
	}
	
	@Override
	public final void onEvent(Object event) {
		EventFactory ev = (EventFactory) event;
		
		if (ev.getType() instanceof GameEventType) {
			GameEventType type = (GameEventType) ev.getType();
			switch (type) {
				case START_GAME:
					layout();
					break;
				case WIN_GAME:
					winPending = true;
					if (GameEventListener.isAdsBlocked()) {
						showWin();
					}
					break;
				case LOSE_GAME:
					if (!BackgroundTextures.addStaticBackground(this, BackgroundTextures.Texture.GAME_OVER)) {
						Image go_label  = new Image(Assets.skin, "game-over");
						UiFactory.centerActorAt(go_label, GameLayout.width / 2f, GameLayout.height / 3f);
						addActor(go_label);
					}
					
					leftBorder.remove();
					addActor(leftBorder);

					rightBorder.remove();
					addActor(rightBorder);

					warningLine.remove();
					addActor(warningLine);
					break;
				case KEYBOARD_PRESS:
					// key code 46 (R) rebuilds the layout
					if (((KeyPressEvent) ev).keyCode == 46) {
						layout();
					}
					break;
				default:
					break;
			}
		}
		
		if (GameConfig.musicEnabled && ev.getType() instanceof AdsEventType) {
			AdsEventType type = (AdsEventType) ev.getType();
			switch (type) {
				case SHOWED:
				case FAILED:
				case SKIPPED:
				case NO_FILL:
					if (winPending) {
						showWin();
					}
					
					break;
				default:
					break;
			}
		}
	}
	
	private void layout() {
		// clear drops everything, including end-screen backgrounds and labels, so a restart
		// returns to the bare frame.
		clear();
		
		if (borderTexture != null) {
			leftBorder = new Image(borderTexture);
			leftBorder.setBounds(GameConfig.leftBorderX, GameConfig.leftBorderY, GameConfig.leftBorderWidth, GameConfig.leftBorderHeight);
			
			addActor(leftBorder);
			
			rightBorder = new Image(borderTexture);
			rightBorder.setBounds(GameLayout.width + GameConfig.rightBorderOffsetX, GameConfig.rightBorderY, GameConfig.rightBorderWidth, GameConfig.rightBorderHeight);
			
			addActor(rightBorder);
			hasBorders = true;
		} else {
			if ((GameConfig.showGameBorders || GameConfig.showWinBorders || GameConfig.showLoseBorders)
					&& com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Desktop) {
				throw new IllegalStateException("vBorder texture is missing");
			}
			hasBorders = false;
		}
		
		if (GameConfig.showRoof) {
			// The roof is centred and widened by roofExtraWidth, half on each side, with its top
			// one unit below roofY. For example, width 480, roof 400 and extra 20 give x = 240 -
			// 200 - 10 = 30 and width 420, so it spans 30 to 450 around 240.
			roof.setBounds(GameLayout.width / 2f - roof.getWidth() / 2f - GameConfig.roofExtraWidth / 2f,
					GameConfig.roofY - roof.getHeight() - 1,
					roof.getWidth() + GameConfig.roofExtraWidth,
					roof.getHeight());
			
			addActor(roof);
		}
		
		if (GameConfig.showWarningLine) {
			// Starting half the extra width left of zero makes the line overhang both edges
			// equally.
			warningLine.setBounds(0 - GameConfig.warningLineExtraWidth / 2f,
					GameConfig.classicWarningLineY + GameConfig.warningLineShiftY,
					GameLayout.width + GameConfig.warningLineExtraWidth,
					warningLine.getHeight());
			
			addActor(warningLine);
		}
	}
}

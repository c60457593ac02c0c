/*
 * Rebuilds a background layer in response to game events. A game start shows the in-game backdrop,
 * and a loss optionally shows the game-over backdrop. A win shows the win backdrop, each with the
 * two vertical border images when they are enabled and available. A win is deferred behind
 * winPending and is released either 300 ms later when ads are blocked, or, with music enabled,
 * once an ad event reports it showed, failed, was skipped or had no fill. showWinState clears the
 * flag, so the first trigger redraws and later ones do nothing.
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
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.EventFactory;
import com.galtara.util.events.EventListener;
import com.galtara.util.events.GameEventType;

import java.util.Timer;
import java.util.TimerTask;

public final class BorderOverlay extends com.badlogic.gdx.scenes.scene2d.Group implements EventListener {
	
	private Image rightBorder;
	/**
	 * Looked up once, when the overlay is created; findRegion gives null when the atlas has no
	 * such region, which the constructor checks.
	 */
	private TextureRegion borderTexture = Assets.atlas.findRegion("misc/vborder");
	private Image leftBorder;
	
	private boolean hasBorders = false;
	private boolean winPending = false;
	
	public BorderOverlay() {

		// Missing border art is fatal only on desktop, and only when some border option is on;
		// otherwise the overlay runs without borders.
		if (borderTexture != null) {
			leftBorder = new Image(borderTexture);
			leftBorder.setBounds(GameConfig.leftBorderX, GameConfig.leftBorderY, GameConfig.leftBorderWidth, GameConfig.leftBorderHeight);
			
			rightBorder = new Image(borderTexture);
			rightBorder.setBounds(GameLayout.width + GameConfig.rightBorderOffsetX, GameConfig.rightBorderY, GameConfig.rightBorderWidth, GameConfig.rightBorderHeight);
			
			hasBorders = true;
		} else {
			if ((GameConfig.showGameBorders || GameConfig.showWinBorders || GameConfig.showLoseBorders)
					&& com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Desktop) {
				throw new IllegalStateException("vBorder texture is missing");
			}
			hasBorders = false;
		}
	}
	
	@Override
	public final void onEvent(Object event) {
		// Every event is treated as an EventFactory; any other type throws ClassCastException
		// here.
		EventFactory ev = (EventFactory) event;
		
		if (ev.getType() instanceof GameEventType) {
			GameEventType type = (GameEventType) ev.getType();
			switch (type) {
				case START_GAME:
					// clear removes every child, including earlier backgrounds and borders, so
					// backgrounds never stack across games.
					clear();
					BackgroundTextures.addStaticBackground(this, BackgroundTextures.Texture.INGAME);
					
	            	// Borders are added after the background so they draw on top of it.
	            	if (GameConfig.showGameBorders && hasBorders) {
	            		addActor(leftBorder);
	            		addActor(rightBorder);
	            	}
					break;
				case WIN_GAME:
					winPending = true;
					
					if (GameEventListener.isAdsBlocked()) {
						// Uses a java.util.Timer thread, so showWinState is posted back to the
						// render thread instead of being called directly. The run cancels the timer, so
						// its thread ends.
						final Timer timer = new Timer();
						timer.schedule(new TimerTask() {
							
							@Override
							public final void run() {
								timer.cancel();
								com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
									@Override
									public final void run() {
										showWinState();
									}
								});
							}
						}, 300);
					}
					break;
				case LOSE_GAME:
					{
						if (GameConfig.showLoseBackground) {
			            	clear();
			            	BackgroundTextures.addStaticBackground(this, BackgroundTextures.Texture.GAME_OVER);
			            	
			            	if (GameConfig.showLoseBorders && hasBorders) {
			            		addActor(leftBorder);
			            		addActor(rightBorder);
			            	}
		            	}
					}
					break;
				default:
					break;
			}
		}
		
		// Ad outcomes release a pending win only when musicEnabled is set.
		if (GameConfig.musicEnabled && ev.getType() instanceof AdsEventType) {
			AdsEventType type = (AdsEventType) ev.getType();
			switch (type) {
				case SHOWED:
				case FAILED:
				case SKIPPED:
				case NO_FILL:
					if (winPending) {
						// postRunnable runs showWinState later on the render loop instead of
						// inside this handler.
						com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public final void run() {
								showWinState();
							}
						});
					}
					
					break;
				default:
					break;
			}
		}
	}
	
	public final void showWinState() {
		// The flag limits each win to one redraw even if both the timer and an ad event fire.
		if (winPending) {
			winPending = false;
			
            if (GameConfig.showWinBackground) {
            	clear();
            	BackgroundTextures.addStaticBackground(this, BackgroundTextures.Texture.GAME_WIN);
            	
				if (GameConfig.showWinBorders && hasBorders) {
            		addActor(leftBorder);
            		addActor(rightBorder);
            	}
			}
		}
		
	}
	
}

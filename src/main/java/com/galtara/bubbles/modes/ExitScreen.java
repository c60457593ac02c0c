package com.galtara.bubbles.modes;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.CrossPromotionAnalytics;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.ShareHelper;
import com.galtara.bubbles.ui.UiFactory;
import com.galtara.services.Analytics;
import com.galtara.services.CrossPromotionService;

/**
 * Confirmation screen shown before the app exits; Back does nothing here.
 */
public final class ExitScreen extends BaseScreen {

	@Override
	protected void onBack() {
	}

	@Override
	protected void buildUi(com.badlogic.gdx.scenes.scene2d.e pport) {
		// Without the cell grid there is no confirmation: the app is asked to exit right away, and
		// a background is still added for the frames shown before it closes.
		if (!GameConfig.useCellGrid) {
			com.badlogic.gdx.Gdx.app.exit();
			BackgroundTextures.addStaticBackground(pport, BackgroundTextures.Texture.MAIN_MENU);
		} else {
			GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);
			
			if (!BackgroundTextures.addStaticBackground(pport, BackgroundTextures.Texture.EXIT)) {
	            BackgroundTextures.addStaticBackground(pport, BackgroundTextures.Texture.INGAME);
				
				com.badlogic.gdx.scenes.scene2d.ui.c exitLabel = new com.badlogic.gdx.scenes.scene2d.ui.c(new com.badlogic.gdx.scenes.scene2d.utils.h(Assets.skin.atlas.findRegion("exit/exit-lbl")));
				// The label is centred on a fixed x of 240 rather than on GameLayout.width.
				exitLabel.a(240 - exitLabel.f() / 2, 200);
				pport.b(exitLabel);
			}

			com.badlogic.gdx.scenes.scene2d.ui.c yesButton = UiFactory.createButton("exit/yes-btn", GameConfig.panelInset, GameConfig.panelLower);
			yesButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
                @Override
                public void a(InputEvent event) {
                    com.badlogic.gdx.Gdx.app.exit();
                }
            });

			com.badlogic.gdx.scenes.scene2d.ui.c noButton = UiFactory.createButton("exit/no-btn", GameConfig.alphaMax, GameConfig.panelHeight);
			noButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
                @Override
                public void a(InputEvent event) {
                    BubbleGame.instance.setScreen(new MainMenuScreen());
                }
            });

			// The share button is gated by the allowUndo flag.
			if (GameConfig.allowUndo) {
				com.badlogic.gdx.scenes.scene2d.ui.c shareButton = UiFactory.createButton("social/share-btn", GameConfig.gapMedium, GameConfig.gapSmallCopy);
				shareButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
                    @Override
                    public void a(InputEvent event) {
                        ShareHelper.shareGame();
                    }
                });
				pport.b(shareButton);
			}
			
			if (GameConfig.panelVisible) {
				// The promo goes in its own group, which is added even when no ad or creative is
				// available, leaving it empty in that case.
				com.badlogic.gdx.scenes.scene2d.e crossPromoWrapper = new com.badlogic.gdx.scenes.scene2d.e();
				
				final CrossPromotionService.Ad ad = CrossPromotionService.pickAd();
				if (ad != null) {
					final CrossPromotionService.Ad.Creative creative = ad.pickCreative();
					if (creative != null) {
						com.badlogic.gdx.scenes.scene2d.ui.Image crossPromotionButton = creative.actor;
						final CrossPromotionAnalytics.CrossPromotionData cpData = new CrossPromotionAnalytics.CrossPromotionData(ad.campaignName2, creative.creativeId);
						// An impression is reported as soon as the creative is placed, before any
						// click.
						CrossPromotionAnalytics.reportCrossPromotion("see_promo", cpData);
						
						float f = GameConfig.panelRatio;
						// The button is scaled by panelRatio first, so that the centring on the
						// next line uses the scaled width.
						crossPromotionButton.b(f * crossPromotionButton.f(), f * crossPromotionButton.g()); 
						crossPromotionButton.a(GameLayout.width / 2 - crossPromotionButton.f() / 2, GameConfig.panelOffset);
						
						crossPromotionButton.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
			                @Override
			                public void a(InputEvent event) {
			                		// A click opens the creative's URL, then logs the click to
			                		// both analytics paths.
			                		com.badlogic.gdx.Gdx.net.openURI(creative.url);
			                		CrossPromotionAnalytics.reportCrossPromotion("click_promo", cpData);
			                		Analytics.logSelectContent("CrossPromotionEnter", ad.campaignName2);
			                }
			            });
		
						UiFactory.makeClosable(crossPromotionButton);
						crossPromoWrapper.b(crossPromotionButton);
					}
				}
				pport.b(crossPromoWrapper);
			}

			// Yes and No are added last, so they are drawn above the promo and share button.
			pport.b(yesButton);
			pport.b(noButton);
		}
	}
}

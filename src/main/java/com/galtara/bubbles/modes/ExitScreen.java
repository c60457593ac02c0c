/*
 * Shows the exit screen, or asks the app to exit at once when confirmExit is off. With
 * confirmation on, it draws the EXIT background, or the INGAME background plus a text label. It
 * adds a yes button that exits the app and a no button that opens a new MainMenuScreen, plus an
 * optional share button and an optional cross-promotion ad. The ad is picked from
 * CrossPromotionService, reported as seen when shown and as clicked when opened.
 */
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

public final class ExitScreen extends BaseScreen {

	/**
	 * Empty, so calling onBack takes no action on this screen.
	 */
	@Override
	protected void onBack() {
	}

	@Override
	protected void buildUi(com.badlogic.gdx.scenes.scene2d.Group root) {
		// Without confirmExit there is no confirmation: the app is asked to exit right away, and a
		// background is still added for the frames shown before it closes.
		if (!GameConfig.confirmExit) {
			com.badlogic.gdx.Gdx.app.exit();
			BackgroundTextures.addStaticBackground(root, BackgroundTextures.Texture.MAIN_MENU);
		} else {
			GameState.getInstance().setState(GameState.Screen.OTHER, 0, 0);
			
			if (!BackgroundTextures.addStaticBackground(root, BackgroundTextures.Texture.EXIT)) {
	            BackgroundTextures.addStaticBackground(root, BackgroundTextures.Texture.INGAME);
				
				com.badlogic.gdx.scenes.scene2d.ui.Image exitLabel = new com.badlogic.gdx.scenes.scene2d.ui.Image(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(Assets.skin.atlas.findRegion("exit/exit-lbl")));
				// The fallback label is centred on x = 240 at height 200.
				exitLabel.setPosition(240 - exitLabel.getWidth() / 2, 200);
				root.addActor(exitLabel);
			}

			com.badlogic.gdx.scenes.scene2d.ui.Image yesButton = UiFactory.createButton("exit/yes-btn", GameConfig.yesButtonX, GameConfig.yesButtonY);
			yesButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    com.badlogic.gdx.Gdx.app.exit();
                }
            });

			com.badlogic.gdx.scenes.scene2d.ui.Image noButton = UiFactory.createButton("exit/no-btn", GameConfig.noButtonX, GameConfig.noButtonY);
			noButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                @Override
                public void clicked(InputEvent event) {
                    BubbleGame.instance.setScreen(new MainMenuScreen());
                }
            });

			// The share button is gated by the showShare flag.
			if (GameConfig.showShare) {
				com.badlogic.gdx.scenes.scene2d.ui.Image shareButton = UiFactory.createButton("social/share-btn", GameConfig.shareButtonX, GameConfig.shareButtonY);
				shareButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
                    @Override
                    public void clicked(InputEvent event) {
                        ShareHelper.shareGame();
                    }
                });
				root.addActor(shareButton);
			}
			
			if (GameConfig.showExitPromo) {
				// The wrapper is added to root even when no ad or creative is picked; in that case
				// it stays empty and shows nothing.
				com.badlogic.gdx.scenes.scene2d.Group crossPromoWrapper = new com.badlogic.gdx.scenes.scene2d.Group();
				
				final CrossPromotionService.Ad ad = CrossPromotionService.pickAd();
				if (ad != null) {
					final CrossPromotionService.Ad.Creative creative = ad.pickCreative();
					if (creative != null) {
						// The creative supplies its own image actor, which is resized, positioned
						// and given a listener here.
						com.badlogic.gdx.scenes.scene2d.ui.Image crossPromotionButton = creative.actor;
						final CrossPromotionAnalytics.CrossPromotionData cpData = new CrossPromotionAnalytics.CrossPromotionData(ad.campaignName, creative.creativeId);
						CrossPromotionAnalytics.reportCrossPromotion("see_promo", cpData);
						
						float f = GameConfig.exitPromoScale;
						// The button is scaled by exitPromoScale first, so that the centring on the
						// next line uses the scaled width.
						crossPromotionButton.setSize(f * crossPromotionButton.getWidth(), f * crossPromotionButton.getHeight()); 
						// Example: with exitPromoScale 0.5, a 300-wide image becomes 150 wide and
						// is placed at GameLayout.width / 2 - 75.
						crossPromotionButton.setPosition(GameLayout.width / 2 - crossPromotionButton.getWidth() / 2, GameConfig.exitPromoY);
						
						crossPromotionButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			                @Override
			                public void clicked(InputEvent event) {
			                		// Opens the creative's URL, then reports the click both to the
			                		// cross-promotion analytics and to the general analytics with
			                		// the campaign name.
			                		com.badlogic.gdx.Gdx.net.openURI(creative.url);
			                		CrossPromotionAnalytics.reportCrossPromotion("click_promo", cpData);
			                		Analytics.logSelectContent("CrossPromotionEnter", ad.campaignName);
			                }
			            });
		
						UiFactory.makeButton(crossPromotionButton);
						crossPromoWrapper.addActor(crossPromotionButton);
					}
				}
				root.addActor(crossPromoWrapper);
			}

			// Yes and no are added last, so they are drawn above the share button and the promo.
			root.addActor(yesButton);
			root.addActor(noButton);
		}
	}
}

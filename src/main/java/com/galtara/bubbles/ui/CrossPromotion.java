/*
 * Shows a cross-promotion creative inside a popup. When no ad or creative is picked for the
 * placement, it dismisses the popup and returns false. The creative is scaled to fit the layout
 * width minus margins and centred, over a full-screen backdrop that takes touches, with a close
 * button at its corner. Tap handlers are wired 0.3 s later: tapping the root closes the promotion
 * and tapping the creative opens its URL. An app pause also dismisses it, through a lifecycle
 * listener that both the close button and the pause itself unregister.
 */
package com.galtara.bubbles.ui;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubbleGame;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.modes.GameLayout;
import com.galtara.bubbles.modes.LifecycleAdapter;
import com.galtara.bubbles.popups.Popup;
import com.galtara.bubbles.popups.PopupManager;
import com.galtara.services.Analytics;
import com.galtara.services.CrossPromotionService;
import com.galtara.services.CrossPromotionService.Ad;
import com.galtara.services.CrossPromotionService.Ad.Creative;

public final class CrossPromotion {
	
	public static boolean show(final String adPlacement, final Popup popup, boolean animated) {
		
		final Ad ad = CrossPromotionService.pickAdFor(adPlacement);
		
		if (ad == null) {
			PopupManager.dismiss(popup);
			return false;
		}
		
		final Creative creative = ad.pickCreative();
		if (creative == null) {
			PopupManager.dismiss(popup);
			return false;
		} else {
			Analytics.logSelectContent("CrossPromotionShow", ad.campaignName);
		}
		
		final Image backdrop = new Image(Assets.background);
		backdrop.setPosition(-GameConfig.screenWidth, -GameConfig.screenHeight);
		backdrop.setSize(GameConfig.screenWidth * 3f, GameConfig.screenHeight * 3f);
		// The backdrop spans three screens in each direction, from minus one screen to two, so it
		// covers the view and takes touches meant for anything beneath.
		backdrop.touchable = Touchable.enabled;
		
		final com.badlogic.gdx.scenes.scene2d.ui.Image promoImage = creative.actor;
		final float width 	= promoImage.getWidth();
		final float height 	= promoImage.getHeight();
		
		final float maxWidth = GameLayout.width - GameConfig.promoMargin * 2;
		
		float scale = 1;
		// Only shrinks: maxWidth 440 and a 550-wide image give scale 0.8; narrower images keep
		// scale 1.
		if (width >= maxWidth) {
			scale = maxWidth / width;
		}
		
		promoImage.setScale(scale);
		promoImage.setPosition(GameLayout.width / 2f - promoImage.getWidth() / 2f, GameLayout.height / 2f - promoImage.getHeight() / 2f);
		
		final com.badlogic.gdx.scenes.scene2d.Group root 	= new com.badlogic.gdx.scenes.scene2d.Group();
		com.badlogic.gdx.scenes.scene2d.Group content 	= new com.badlogic.gdx.scenes.scene2d.Group();
		
		final Image x_button	 = UiFactory.createButton("x-btn", promoImage.x, promoImage.y);
		// The close button overlaps the creative's corner by a third of its own size.
		x_button.setPosition(promoImage.x - x_button.getWidth() / 3f, promoImage.y - x_button.getHeight() / 3f);
		
		root.touchable    = Touchable.enabled;
		
		content.touchable = Touchable.childrenOnly;
		content.addActor(promoImage);
		content.addActor(x_button);
		content.setSize(GameLayout.width, GameLayout.height);
		content.setOrigin(GameLayout.width / 2f, GameLayout.height / 2f);
		
		// Content starts at scale 0 and grows to full size over 0.3 s around the layout centre set
		// by setOrigin.
		if (animated) {
			content.addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(1, 1, 0.3f, null));
			content.setScale(0, 0);
		}
		
		root.addActor(backdrop);
		root.addActor(content);
		root.setBounds(0, 0, GameLayout.width, GameLayout.height);
		
		final Timer timer = new Timer();
		
		// Touch handlers are attached after a short delay
		timer.scheduleTask(new Timer.Task() {
			
			@Override
			public final void run() {
				root.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
					@Override
					public final void clicked(InputEvent event) {
						popup.getMode().setMessage("touch_handled");
						
						root.remove();
						PopupManager.dismiss(popup);
					}
					
				});
				
				promoImage.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
					@Override
					public final void clicked(InputEvent event) {
						popup.getMode().setMessage("touch_handled");
						com.badlogic.gdx.Gdx.net.openURI(creative.url);
						
						PopupManager.dismiss(popup);
						Analytics.logSelectContent("CrossPromotionEnter", ad.campaignName);
					}
					
				});
			}
			
		}, 0.3f);
		
		// Pausing the app closes the promotion and unregisters this listener so later pauses leave
		// the popup alone.
		final LifecycleListener pauseListener = new LifecycleAdapter() {
			@Override
			public void pause() {
				PopupManager.dismiss(popup);
				root.remove();
				BubbleGame.instance.removeListener(this);
			}
		};
		
		x_button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public final void clicked(InputEvent event) {
				root.remove();
				popup.getMode().setMessage("touch_handled");
				
				PopupManager.dismiss(popup);
				// The close button also unregisters pauseListener, so a later pause does not
				// dismiss the popup again.
				BubbleGame.instance.removeListener(pauseListener);
			}
		});
		
		BubbleGame.instance.addListener(pauseListener);
		popup.addActor(root);
		
		return true;
	}
	
}

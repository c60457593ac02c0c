package com.galtara.bubbles.ui;

import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.c;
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
	
	/**
	 * Returns false and dismisses the popup when there is no ad or creative, so a failed attempt
	 * never leaves an empty popup open.
	 */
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
			Analytics.logSelectContent("CrossPromotionShow", ad.campaignName2);
		}
		
		final c backdrop = new c(Assets.background);
		// Three times the screen size, offset by a full screen, so the touchable backdrop covers
		// the display and blocks touches to whatever is underneath.
		backdrop.a(-GameConfig.screenWidth, -GameConfig.screenHeight);
		backdrop.b(GameConfig.screenWidth * 3f, GameConfig.screenHeight * 3f);
		backdrop.f_3 = Touchable.enabled;
		
		final com.badlogic.gdx.scenes.scene2d.ui.Image promoImage = creative.actor;
		final float width 	= promoImage.f();
		final float height 	= promoImage.g();
		
		// Images wider than the layout minus this margin are scaled down to fit; smaller ones are
		// left at full size.
		final float maxWidth = GameLayout.width - GameConfig.lifeCount * 2;
		
		float scale = 1;
		if (width >= maxWidth) {
			scale = maxWidth / width;
		}
		
		promoImage.d(scale);
		promoImage.a(GameLayout.width / 2f - promoImage.f() / 2f, GameLayout.height / 2f - promoImage.g() / 2f);
		
		final com.badlogic.gdx.scenes.scene2d.e root 	= new com.badlogic.gdx.scenes.scene2d.e();
		com.badlogic.gdx.scenes.scene2d.e content 	= new com.badlogic.gdx.scenes.scene2d.e();
		
		final c x_button	 = UiFactory.createButton("x-btn", promoImage.i_3, promoImage.j);
		// Moves the close button up and left by a third of its size so it overlaps the image's
		// corner.
		x_button.a(promoImage.i_3 - x_button.f() / 3f, promoImage.j - x_button.g() / 3f);
		
		root.f_3    = Touchable.enabled;
		
		// Only the children receive touches, so taps on empty content space reach the root
		// handler.
		content.f_3 = Touchable.childrenOnly;
		content.b(promoImage);
		content.b(x_button);
		content.b(GameLayout.width, GameLayout.height);
		content.c(GameLayout.width / 2f, GameLayout.height / 2f);
		
		if (animated) {
			// Scales from zero to full size over 0.3 s, with the centre as origin so the content
			// grows out of the middle of the screen.
			content.a(com.badlogic.gdx.scenes.scene2d.a.a.b(1, 1, 0.3f, null));
			content.d(0, 0);
		}
		
		root.b(backdrop);
		root.b(content);
		root.a(0, 0, GameLayout.width, GameLayout.height);
		
		final Popup popupReview = popup;
		
		final Timer timer = new Timer();
		
		// Touch handlers are attached after a short delay
		timer.scheduleTask(new Timer.Task() {
			
			@Override
			public final void run() {
				root.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
					@Override
					public final void a(InputEvent event) {
						popup.getMode().setMessage("touch_handled");
						
						// Tapping outside the image removes the overlay and dismisses the popup
						// without opening the link.
						root.b();
						PopupManager.dismiss(popupReview);
					}
					
				});
				
				promoImage.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
					@Override
					public final void a(InputEvent event) {
						popup.getMode().setMessage("touch_handled");
						com.badlogic.gdx.Gdx.net.openURI(creative.url);
						
						PopupManager.dismiss(popupReview);
						Analytics.logSelectContent("CrossPromotionEnter", ad.campaignName2);
					}
					
				});
			}
			
		}, 0.3f);
		
		// If the app pauses, for example when the link opens another app, the popup is dismissed
		// and this listener removes itself so it fires only once.
		final LifecycleListener pauseListener = new LifecycleAdapter() {
			@Override
			public void pause() {
				PopupManager.dismiss(popupReview);
				root.b();
				BubbleGame.instance.removeListener(this);
			}
		};
		
		x_button.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
			@Override
			public final void a(InputEvent event) {
				root.b();
				popup.getMode().setMessage("touch_handled");
				
				PopupManager.dismiss(popupReview);
				// The close button unregisters the pause listener itself; the tap-outside and
				// image paths leave it registered until the next pause.
				BubbleGame.instance.removeListener(pauseListener);
			}
		});
		
		BubbleGame.instance.addListener(pauseListener);
		popup.b(root);
		
		return true;
	}
	
}

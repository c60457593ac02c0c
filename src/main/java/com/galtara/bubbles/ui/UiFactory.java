/*
 * Static helpers that turn images and labels into buttons with press feedback and a click sound.
 * createButton builds a positioned image button from the skin atlas, and makeButton decorates an
 * existing actor. createPulsingLabel makes a label that shares an image's click listeners and
 * shrinks together with it while pressed.
 */
package com.galtara.bubbles.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.util.ActorUtil;

public final class UiFactory extends ActorUtil {

	public static Image createButton(String textureName, float x, float y) {
		TextureAtlas.AtlasRegion texture = Assets.skin.atlas.findRegion(textureName);
		Image button = new Image(texture);

		ActorUtil.addPressFeedback(button);
		button.setPosition(x, y);
		button.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				SoundPlayer.playButtonPress();
			}
		});
		return button;
	}

	/**
	 * Adds only feedback and sound; what a click does is left to listeners attached elsewhere.
	 */
	public static void makeButton(com.badlogic.gdx.scenes.scene2d.Actor actor) {
		ActorUtil.addPressFeedback(actor);
		actor.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public final void clicked(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				SoundPlayer.playButtonPress();
			}

		});
	}

	public static Label createPulsingLabel(Image actor, Label.LabelStyle style, String text, float x, float y) {
		final Label label = new Label(text, style);

		label.setPosition(actor.x + x, actor.y + y);

		// Copies the image's current listeners, so taps on the label run the same click handlers;
		// listeners added to the image afterwards are not copied.
		for (com.badlogic.gdx.scenes.scene2d.EventListener existingListener : actor.listeners) {
			label.addListener(existingListener);
		}

		final float originX = label.x;
		final float originY = label.y;

		// The same listener goes on both label and image. Pressing either one shrinks the label to
		// 90% and shifts it right by 5% of its width, and release restores scale 1 and the saved
		// position.
		com.badlogic.gdx.scenes.scene2d.InputListener listener = new com.badlogic.gdx.scenes.scene2d.InputListener() {

			@Override
			public final boolean touchDown(float x, float y, int pointer, int button) {

				label.setPosition(label.x + label.getWidth() * 0.05f, label.y);

				label.setFontScale(0.9f);
				label.setScale(0.9f);

				return true;
			}

			@Override
			public final void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent e, float x, float y, int pointer, int button) {
				label.setFontScale(1);
				label.setScale(1);
				label.setPosition(originX, originY);
			}

		};
		label.addListener(listener);
		actor.addListener(listener);

		return label;
	}


}

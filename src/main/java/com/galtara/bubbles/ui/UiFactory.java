package com.galtara.bubbles.ui;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.ui.d;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.SoundPlayer;
import com.galtara.util.ActorUtil;

public final class UiFactory extends ActorUtil {

	/**
	 * Buttons made here get press feedback and always play the button sound on click, in addition
	 * to any listeners the caller attaches.
	 */
	public static c createButton(String textureName, float x, float y) {
		TextureAtlas.AtlasRegion texture = Assets.skin.atlas.findRegion(textureName);
		c button = new c(texture);

		ActorUtil.addPressFeedback(button);
		button.a(x, y);
		button.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
			@Override
			public final void a(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				SoundPlayer.playButtonPress();
			}
		});
		return button;
	}

	/**
	 * Adds only feedback and sound; closing the actor is left to listeners attached elsewhere.
	 */
	public static void makeClosable(com.badlogic.gdx.scenes.scene2d.b actor) {
		ActorUtil.addPressFeedback(actor);
		actor.a(new com.badlogic.gdx.scenes.scene2d.utils.b() {
			@Override
			public final void a(com.badlogic.gdx.scenes.scene2d.InputEvent event) {
				SoundPlayer.playButtonPress();
			}

		});
	}

	public static d createPulsingLabel(c actor, d.a style, String text, float x, float y) {
		final d label = new d(text, style);

		label.a(actor.i_3 + x, actor.j + y);

		// Copying the actor's listeners means the label reacts to touches exactly as the actor
		// does.
		for (com.badlogic.gdx.scenes.scene2d.d existingListener : actor.c_3) {
			label.a(existingListener);
		}

		// Captured once, so a release always returns the label to where it was created, even if it
		// is moved later.
		final float originX = label.i_3;
		final float originY = label.j;

		// This same listener goes on both the label and the actor, so pressing either one animates
		// the label.
		com.badlogic.gdx.scenes.scene2d.f listener = new com.badlogic.gdx.scenes.scene2d.f() {

			@Override
			public final boolean a(float x, float y, int pointer, int button) {

				// Nudges the label right by 5% of its width, which visually recentres it while it
				// shrinks to 90%.
				label.a(label.i_3 + label.f() * 0.05f, label.j);

				label.f(0.9f);
				label.d(0.9f);

				// Returning true claims the touch, which is needed to receive the matching
				// touchUp.
				return true;
			}

			@Override
			public final void a(com.badlogic.gdx.scenes.scene2d.InputEvent e, float x, float y, int pointer, int button) {
				label.f(1);
				label.d(1);
				label.a(originX, originY);
			}

		};
		label.a(listener);
		actor.a(listener);

		return label;
	}


}

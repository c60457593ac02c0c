/*
 * Implements a mine bubble that, on attach, fills a pooled animated effect with the mine_explode
 * animation running between its position and a fixed end point. It also draws a glowing eye over
 * its normal sprite, whose alpha pulses from time, which each update advances.
 */
package com.galtara.piggy.bubs;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.piggy.effects.AnimatedEffect;
import com.galtara.piggy.effects.EffectManager;
import com.galtara.piggyengine.AnimationCache;
import com.galtara.piggyengine.AnimationPlayer;
import com.galtara.util.MathUtil;

/**
 * A mine bubble plays an explosion effect when it attaches.
 * 
 * @see Bubble
 */

public final class MineBubble extends Bubble
{
	public MineBubble(Bubble.Type type)
	{
		super(type);
	}

	/**************************************************************************/
	
	@Override
	public final void onAttach()
	{
		// Fire an explosion (normal playback)
		float x = posX;
		float y = posY;
		// Taken from EffectManager's animatedPool; its position fields are overwritten here and it
		// receives a freshly created player playing once at 15 fps.
		AnimatedEffect effect = EffectManager.getInstance().animatedPool.obtain();
		PlayMode mode = PlayMode.NORMAL;
		effect.startX = x;
		effect.startY = y;
		// The end point is fixed at (-63, -56) wherever the mine is.
		effect.endX = -63;
		effect.endY = -56;
		effect.animation = new AnimationPlayer();
		effect.animation.setAnimation(AnimationCache.get("effects/mine_explode", 15, mode));
	}

	/**************************************************************************/
	
	double time = MathUtil.randomFloatBetween(0, 1/4f);
	/**
	 * Looked up in the atlas once per mine during field initialisation; the glow is drawn at 90%
	 * of the region's pixel size, independent of the size passed to draw.
	 */
	TextureRegion eyeGlow = Assets.atlas.findRegion("misc/mine_eye_glow");
	float glowWidth = 0.9f*eyeGlow.regionWidth;
	float glowHeight = 0.9f*eyeGlow.regionHeight;

	@Override
	public final void update(float delta)
	{
		super.update(delta);
		time += delta;
	}

	@Override
	public final void draw(SpriteBatch batch, float size)
	{
		super.draw(batch, size);

		batch.setColor(1,1,1,
			MathUtil.clamp(MathUtil.sineWave01(((float)time)/2), 0.3f, 1));
		batch.draw(eyeGlow,
			posX - glowWidth/2,
			posY - glowHeight/2 + 1,
			glowWidth, glowHeight);
		// Restores opaque white so later draws in the same batch are not tinted.
		batch.setColor(1,1,1,1);
	}
}

/*
 * Implements a mold bubble that blinks once when it settles and, every 12 to 24 seconds, plays a
 * look-left or look-right animation chosen by the parity of a random integer. When sourceType is
 * set, the first idle frame of that type is drawn at 95% size behind the mold.
 */
package com.galtara.piggy.bubs;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galtara.util.MathUtil;

public final class MoldBubble extends Bubble
{
	public MoldBubble(Type type)
	{
		super(type);
	}

	/**************************************************************************/
	
	@Override
	public final void onSettle()
	{
		playAnimation("blink", 20, PlayMode.NORMAL);
	}

	/**************************************************************************/
	
	public Bubble.Type sourceType;

	/**************************************************************************/
	
	float blinkTimer = MathUtil.randomFloatBetween(0,20);

	@Override
	public final void update(float delta)
	{
		super.update(delta);

		blinkTimer -= delta;
		if (blinkTimer < 0)
		{
			// Chooses look_left when randomInt() is even, otherwise look_right; both play once at
			// 10 fps.
			playAnimation(MathUtil.randomInt()%2 == 0? "look_left" : "look_right", 10, PlayMode.NORMAL);
			blinkTimer = MathUtil.randomFloatBetween(12,24);
		}
	}

	@Override
	public final void draw(SpriteBatch batch, float size)
	{
		// Show the source type behind the bubble
		if (sourceType != null)
		{
			float sourceSize = 0.95f*size;

			Animation anim = Bubble.loadAnimation(sourceType, "idle");
			TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion)anim.getKeyFrame(0);

			batch.draw(
				frame,
				posX + frame.offsetX - 0.5f*sourceSize,
				posY + frame.offsetY - 0.5f*sourceSize,
				sourceSize, sourceSize
			);
		}
		
		super.draw(batch, size);
	}
}

/*
 * Implements a foam bubble that, on collision with a bubble carrying a colour group, creates a new
 * ColorBubble of that colour with its foam overlay restarted, passes it to attachTo and plays the
 * foam sound. When sourceType is set, the first idle frame of that type is drawn at 95% size
 * beneath the foam's own animation.
 */
package com.galtara.piggy.bubs;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galtara.piggy.SoundFx;

public final class FoamBubble extends Bubble
{
	public FoamBubble(Bubble.Type type)
	{
		super(type);
	}

	/**************************************************************************/
	
	public Bubble.Type sourceType;

	@Override
	public final void onCollide(Bubble b)
	{
		// Attach a color bubble of the first group's color; a bubble without one leaves the foam
		Bubble.Type color = ColorBubble.typeFromGroup(b.groups.first());
		if (color == null)
			return;
		Bubble bub = new ColorBubble(color);
		((ColorBubble)bub).resetFoam();
		attachTo(bub);
		
		SoundFx.playSound("foam");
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

	@Override
	public final void destroy()
	{
		super.destroy();
	}

	@Override
	public final void update(float delta)
	{
		super.update(delta);
	}
}

/*
 * Animates an air bubble whose size wobbles on two sine waves driven by phase. pop() does not
 * remove it at once but starts a drift that swells the drawn size. update() marks it popped with
 * the pop sound once that drift passes 5.
 */
package com.galtara.piggy.bubs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galtara.piggy.SoundFx;
import com.galtara.util.MathUtil;

public final class AirBubble extends Bubble
{
	public AirBubble(Bubble.Type type)
	{
		super(type);
	}

	/**************************************************************************/

	private float phase = MathUtil.randomFloatBetween(0,20);
	/**
	 * Extra width and height added in draw; grows at driftSpeed per second only after pop(), e.g.
	 * at driftSpeed 25 it passes 5 after 0.2 s.
	 */
	private float drift;
	private boolean moving;
	private float driftSpeed;

	@Override
	public final void update(float delta)
	{
		super.update(delta);

		phase += delta*10;

		if (moving)
			drift += driftSpeed*delta;

		if (drift > 5)
		{
			SoundFx.playPopSequence();
			popped = true;
		}
	}

	@Override
	public final void pop()
	{
		moving = true;
		driftSpeed = MathUtil.randomFloatBetween(20,40);

		velX*=0.1f;
		velY*=0.1f;
	}

	@Override
	public final void destroy()
	{
		accel = 100;
	}

	@Override
	public final boolean isDone()
	{
		return false;
	}

	@Override
	public final void draw(SpriteBatch b, float size)
	{
		TextureAtlas.AtlasRegion frame = animator.getKeyFrame();

		float squashX = 0.2f;
		float squashY = 0.2f;

		float dx = MathUtil.sineWave01(phase*0.08f)*squashX + 1;
		float dy = MathUtil.sineWave01(-phase*0.10f)*squashY + 1;
		// The wobble factor scales the size first, then drift is added unscaled, so both axes
		// swell by the same amount.
		dx = dx*size + drift;
		dy = dy*size + drift;

		b.draw(
			frame,
			posX + frame.offsetX - 0.5f*dx,
			posY + frame.offsetY - 0.5f*dy,
			dx, dy);
		}
}

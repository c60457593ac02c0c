/*
 * Implements the plus-colour bubbles: each joins the plain colour group of its type, draws its own
 * animated frames, and keeps the first idle frame of the matching plain colour as the sprite
 * spawned as an effect when it pops. Popping waits a random 0 to 0.2 s: pop() sets popping and
 * damps velocity, update counts timer down while popping, and at zero flags it popped, plays the
 * pop sound and spawns that sprite.
 */
package com.galtara.piggy.bubs;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.piggy.SoundFx;
import com.galtara.piggy.effects.EffectManager;
import com.galtara.piggyengine.BubGroup;
import com.galtara.piggyengine.GroupSet;
import com.galtara.piggyengine.EmitterConfig;
import com.galtara.util.MathUtil;

public final class PlusBubble extends Bubble
{
	public PlusBubble(Bubble.Type type)
	{
		super(type);

		// Join the group of the matching plain color
		{
			GroupSet gs = groups;
			BubGroup bg;
			switch (type)
			{
				case RED_PLUS:
					bg=BubGroup.RED; break;
				case GREEN_PLUS:
					bg=BubGroup.GREEN; break;
				case BLUE_PLUS:
					bg=BubGroup.BLUE; break;
				case CYAN_PLUS:
					bg=BubGroup.CYAN; break;
				case MAGENTA_PLUS:
					bg=BubGroup.MAGENTA; break;
				case YELLOW_PLUS:
					bg=BubGroup.YELLOW; break;
				default:
					// Types other than the six plus colours get BubGroup.NONE.
					bg=BubGroup.NONE; break;
			}
			gs.add(bg);
		}

		// Use the first frame of the matching color's idle animation
		Animation animation =
			Bubble.loadAnimation(ColorBubble.typeFromGroup(groups.first()), "idle",
				20, PlayMode.NORMAL);
		sprite = (TextureRegion)animation.getKeyFrame(0);
	}

	/**************************************************************************/

	protected boolean  popping;
	public boolean  autoPop;

	/**
	 * Per-bubble pop delay; e.g. 0.15 at 60 updates per second runs out after about 9 updates once
	 * popping starts.
	 */
	protected float    timer = MathUtil.randomFloatBetween(0, 1/5f);
	protected TextureRegion sprite;

	/**************************************************************************/

	protected static EmitterConfig
	sharedEffectPool = new EmitterConfig();
	
	@Override
	public final void update(float delta)
	{
		super.update(delta);
		animator.update(delta);
		
		if (popping)
			timer -= delta;

		if (timer <= 0)
		{
			popped = true;
			SoundFx.playPopSequence();
			EffectManager.getInstance().batch.spawn(
				sprite, posX, posY, 1);
		}

		// Same speed threshold as ColorBubble: with autoPop set, velY above 600 starts the pop
		// delay.
		if (autoPop && velY > 600)
			pop();
	}

	@Override
	public final void pop()
	{
		popping = true;
		velX*=0.1f;
		velY*=0.1f;
	}

	@Override
	public final void draw(SpriteBatch batch, float size)
	{
		TextureAtlas.AtlasRegion frame = animator.getKeyFrame();
		batch.draw(
			frame,
			posX + frame.offsetX - 0.5f*size,
			posY + frame.offsetY - 0.5f*size,
			size, size
		);
	}
}

/*
 * Implements the six solid-colour bubbles: each joins its colour group and draws a fixed sprite,
 * with sparkle and foam overlays that play briefly after resetFade or resetFoam. Popping takes one
 * extra update: pop() or forcePop() sets popping and damps velocity, the next update drives
 * popTimer below zero, and at that point the bubble is flagged popped, plays the pop sound and
 * spawns its sprite as an effect.
 */
package com.galtara.piggy.bubs;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.piggy.SoundFx;
import com.galtara.piggy.effects.EffectManager;
import com.galtara.piggyengine.BubGroup;
import com.galtara.piggyengine.AnimationCache;
import com.galtara.piggyengine.EmitterConfig;

public final class ColorBubble extends Bubble
{
	public ColorBubble(Bubble.Type type)
	{
		super(type);
		switch (type)
		{
			case RED:     groups.add(BubGroup.RED); break;
			case GREEN:   groups.add(BubGroup.GREEN); break;
			case BLUE:    groups.add(BubGroup.BLUE); break;
			case CYAN:    groups.add(BubGroup.CYAN); break;
			case MAGENTA: groups.add(BubGroup.MAGENTA); break;
			case YELLOW:  groups.add(BubGroup.YELLOW); break;
			default:break;
		}

		// Assets.bubbleSprites is indexed by the core colour group of the same name.
		sprite = Assets.bubbleSprites[com.galtara.bubbles.Bubble.Group.valueOf(type.name()).ordinal()];
	}

	public ColorBubble(BubGroup group)
	{
		this(typeFromGroup(group));
	}

	/**
	 * Returns the Type for the six colour groups and null for any other group, which callers such
	 * as FoamBubble check.
	 */
	public static Bubble.Type typeFromGroup(BubGroup group)
	{
		Bubble.Type t;
		switch (group)
		{
			case RED:
				t=Bubble.Type.RED; break;
			case GREEN:
				t=Bubble.Type.GREEN; break;
			case BLUE:
				t=Bubble.Type.BLUE; break;
			case CYAN:
				t=Bubble.Type.CYAN; break;
			case MAGENTA:
				t=Bubble.Type.MAGENTA; break;
			case YELLOW:
				t=Bubble.Type.YELLOW; break;
			default:
				t=null; break;
		}
		return t;
	}

	/**************************************************************************/

	protected boolean  popping;
	public boolean  autoPop;

	/**
	 * Both timers start at 100 so neither overlay, shown only while under 0.5 s and 0.7 s, appears
	 * until reset to 0.
	 */
	protected float     fadeTimer = 100;
	protected float     foamTimer = 100;
	/**
	 * Starts at 0, so the first update after pop with a positive delta already makes it negative.
	 */
	protected float     popTimer = 0;
	protected TextureRegion sprite;

	public final void resetFade()
	{
		fadeTimer = 0;
	}
	public final void resetFoam()
	{
		foamTimer = 0;
	}

	/**************************************************************************/

	protected static EmitterConfig
	sharedEffectPool = new EmitterConfig();
	
	@Override
	public final void update(float delta)
	{
		super.update(delta);
		animator.update(delta);

		fadeTimer += delta;
		foamTimer += delta;

		if (popping)
			popTimer -= delta;

		if (popTimer < 0)
		{
			popped = true;
			SoundFx.playPopSequence();
			EffectManager.getInstance().batch.spawn(
				sprite, posX, posY, 1);
		}

		// Auto-pop once moving fast enough
		if (autoPop && velY > 600)
			pop();
	}

	@Override
	public final void pop()
	{
		popping = true;
		// Cuts both speeds to a tenth, e.g. velY 800 becomes 80, so the bubble nearly halts where
		// it pops.
		velX*=0.1f;
		velY*=0.1f;
	}

	public final void forcePop()
	{
		popping = true;
		velX*=0.1f;
		velY*=0.1f;
	}

	@Override
	public final void draw(SpriteBatch batch, float size)
	{
		// The sprite is centred on the position without atlas offsets, unlike the animated
		// overlays below.
		batch.draw(sprite, posX - 0.5f*size, posY - 0.5f*size,
			size, size);

		if (fadeTimer < 0.5f)
		{
			float sparkleSize = 0.95f*size;

			final float fps = 20;
			// The frame follows fadeTimer at 20 fps, e.g. fadeTimer 0.12 shows frame 2, using the
			// shared rainbow fade_out animation drawn at 95% of the bubble size.
			Animation anim = Bubble.loadAnimation(Bubble.Type.RAINBOW, "fade_out", fps, PlayMode.NORMAL);
			TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion)anim.getKeyFrame(fadeTimer);

			batch.draw(
				frame,
				posX + frame.offsetX - 0.5f*sparkleSize,
				posY + frame.offsetY - 0.5f*sparkleSize,
				sparkleSize, sparkleSize
			);
		}

		if (foamTimer < 0.7f)
		{
			float foamSize = 1.1f*size;

			final float fps = 20;
			// Same scheme with the shared foam_disperse animation, drawn 10% larger than the
			// bubble while foamTimer is under 0.7 s.
			Animation anim = AnimationCache.get("bubbles/foam_disperse", fps, PlayMode.NORMAL);
			TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion)anim.getKeyFrame(foamTimer);

			batch.draw(
				frame,
				posX + frame.offsetX - 0.5f*foamSize,
				posY + frame.offsetY - 0.5f*foamSize,
				foamSize, foamSize
			);
		}
	}
}

/*
 * Holds the shared bubble behaviour: each bubble keeps its Type, a group set and an animation
 * player that starts the type's looping idle animation at 30 fps, and subclasses override update,
 * draw, pop, destroy and the collision hooks. Animations are looked up by a path built from the
 * type name. The final BaseBubble callbacks cast their argument to Bubble before forwarding to the
 * Bubble-typed hooks.
 */
package com.galtara.piggy.bubs;

import java.util.Locale;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.galtara.piggy.SoundFx;
import com.galtara.piggyengine.BaseBubble;
import com.galtara.piggyengine.GroupSet;
import com.galtara.piggyengine.AnimationCache;
import com.galtara.piggyengine.AnimationPlayer;
import com.galtara.util.MathUtil;

/**
 * Base class for board bubbles; the concrete kind is given by its {@link Type}.
 */
public class Bubble extends BaseBubble
{
	public static enum Type
	{
		RED,
		GREEN,
		BLUE,
		MAGENTA,
		CYAN,
		YELLOW,
		RED_DUCK,
		GREEN_DUCK,
		BLUE_DUCK,
		MAGENTA_DUCK,
		CYAN_DUCK,
		YELLOW_DUCK,
		AIR,
		SPONGE,
		VENT,
		SOAP,
		FOAM,
		MAGIC,
		MOLD,
		RAINBOW,
		RAINBOW_BOOST,
		MINE,
		ROW_CLEARING,
		GRAVITY,
		RANDOM,
		RED_PLUS,
		GREEN_PLUS,
		BLUE_PLUS,
		CYAN_PLUS,
		MAGENTA_PLUS,
		YELLOW_PLUS;

		/**
		 * Cached once because values() returns a new array on every call; an index outside 0..30
		 * throws ArrayIndexOutOfBoundsException.
		 */
		private static final Type[] VALUES = values();
		public static Type fromIndex(int index)
		{
			return VALUES[index];
		}
	}

	/**************************************************************************/

	protected Bubble.Type type;
	protected AnimationPlayer animator;

	/**************************************************************************/

	public Bubble(Bubble.Type type)
	{
		this.type = type;
		this.groups = new GroupSet();
		this.animator = new AnimationPlayer();

		playAnimation("idle", 30, PlayMode.LOOP);
	}

	/**************************************************************************/

	@Override
	public final int getGroupType()
	{
		// The group type is the enum position, so reordering or inserting Type constants changes
		// the value every bubble reports.
		return type.ordinal();
	}

	@Override
	public void update(float delta)
	{
		super.update(delta);
		animator.update(delta);
	}

	@Override
	public void draw(SpriteBatch batch, float size)
	{
		// The frame's offsets are added so trimmed atlas frames stay centred on the
		// position.
		TextureAtlas.AtlasRegion frame = animator.getKeyFrame();
		batch.draw(
			frame,
			posX + frame.offsetX - 0.5f*size,
			posY + frame.offsetY - 0.5f*size,
			size, size
		);
	}

	@Override
	public final void onLand()
	{
		SoundFx.playSound("bub_park");
	}

	@Override
	public void destroy()
	{
		// Sets a vertical acceleration of 800 and a random vertical speed between 60 and 120;
		// subclasses call this and then add their own motion.
		accY = 800f;
		velY = MathUtil.randomFloatBetween(60,120);
	}

	@Override
	public void pop()
	{
		popped = true;
	}

	// Note: By default these are no-ops, unless derived classes override the
	// behaviour.
	@Override
	public void onSettle()
	{}
	public void onCollide(Bubble b)
	{}

	@Override
	public final void onCollide(BaseBubble b)
	{
		// Casts unchecked; passing a BaseBubble that is not a Bubble throws ClassCastException.
		onCollide((Bubble)b);
	}
	public void onSeparate(Bubble b)
	{}
	@Override
	public final void onBubbleAttach(BaseBubble b)
	{
		onSeparate((Bubble)b);
	}

	public static Animation loadAnimation(
		Bubble.Type type,
		String name, float fps, PlayMode playMode)
	{
		String id = "bubbles/";

		// Builds e.g. bubbles/red_duck_bub_idle for RED_DUCK and idle; Locale.ROOT keeps the
		// lowercasing independent of the device locale.
		id +=
			type.toString().toLowerCase(Locale.ROOT) + "_bub_" +
			name;

		return AnimationCache.get(id, fps, playMode);
	}

	public static Animation loadAnimation(Bubble.Type type, String name)
	{
		// Defaults to 0 fps and NORMAL play, which callers use when they only read a single frame.
		return loadAnimation(type, name, 0f, PlayMode.NORMAL);
	}

	public final void playAnimation(String name, float fps, PlayMode playMode)
	{
		animator.setAnimation(loadAnimation(type, name, fps, playMode));
	}
}

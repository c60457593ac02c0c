/*
 * A lazily created singleton that loads effect textures and a font, keeps one EntityPool per
 * effect type, and offers static spawn helpers that obtain a pooled object and reset the fields
 * that effect uses. Field initializers run before the constructor body, so Assets.atlas must
 * already hold the effects regions when getInstance is first called. Creating the textures also
 * needs a live GL context at that point.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.EffectBatch;
import com.galtara.piggyengine.AnimationCache;
import com.galtara.piggyengine.EntityPool;
import com.galtara.piggyengine.ParticleSpawner;
import com.galtara.piggyengine.Particle;
import com.galtara.piggyengine.Updatable;
import com.galtara.piggyengine.AnimationPlayer;
import com.galtara.util.MathUtil;

public final class EffectManager {

	private static EffectManager instance;
	
	public final TextureRegion scoreRegion = Assets.atlas.findRegion("effects/score");
	public final TextureRegion airBubRegion = Assets.atlas.findRegion("effects/air_bub");
	
	public final Texture thickBolt = new Texture(com.badlogic.gdx.Gdx.files.internal("data/effects/bolt_thick.png"));
	public final Texture thinBolt;
	public final Texture glowBolt;
	public final Texture darkOverlay;
	
	private BitmapFont comboFont;
	
	public EntityPool<LaserBeam> ringPool;
	public EntityPool<AnimatedEffect> animatedPool;
	public EntityPool<FallingPiece> fallingPool;
	public EntityPool<Bouncer> bouncerPool;
	public EntityPool<ActorEffect> actorPool;
	public EntityPool<TimedSprite> timedPool; 
	public EntityPool<TimedSprite> smallTimedPool; 
	public EntityPool<Spark> sparkPool;
	public FadeOverlay overlay;
	public EntityPool<Droplet> splashPool;
	public ParticleSpawner<FallingPiece> configuredFallingPool;
	
	public EffectBatch batch;
	
	private EffectManager() {
		// thickBolt is created by its field initializer, so it already exists here. The bolt
		// textures use Repeat wrap so that beam u coordinates above 1 tile the texture.
		thickBolt.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		thickBolt.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		
		thinBolt = new Texture(com.badlogic.gdx.Gdx.files.internal("data/effects/bolt_thin.png"));
		thinBolt.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		thinBolt.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		
		glowBolt = new Texture(com.badlogic.gdx.Gdx.files.internal("data/effects/bolt_glow.png"));
		glowBolt.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		glowBolt.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		
		darkOverlay = new Texture(com.badlogic.gdx.Gdx.files.internal("data/effects/dark_overlay.png"));
		
		comboFont = new BitmapFont(com.badlogic.gdx.Gdx.files.internal("data/fonts/combo.fnt"));
		
		
		// Each anonymous pool only overrides newObject to create its element type; timedPool and
		// smallTimedPool are two separate pools of the same type.
		ringPool = new EntityPool<LaserBeam>(400) {
			@Override protected final Updatable newObject() { 
				return new LaserBeam(); 
			} };
		animatedPool = new EntityPool<AnimatedEffect>(10) {
			@Override protected final Updatable newObject() { 
				return new AnimatedEffect(); 
			} };
		fallingPool = new EntityPool<FallingPiece>(300) {
			@Override protected final Updatable newObject() { 
				return new FallingPiece(); 
			} };
		bouncerPool = new EntityPool<Bouncer>(400) {
			@Override protected final Updatable newObject() { 
				return new Bouncer(); 
			} };
		actorPool = new EntityPool<ActorEffect>(10) {
			@Override protected final Updatable newObject() { 
				return new ActorEffect(); 
			} };
			
		timedPool = new EntityPool<TimedSprite>(30) {
			@Override protected final Updatable newObject() { 
				return new TimedSprite(); 
			} };
			
		smallTimedPool = new EntityPool<TimedSprite>(100) {
			@Override protected final Updatable newObject() { 
				return new TimedSprite(); 
			} };
			
		
		sparkPool = new EntityPool<Spark>(30) {
			@Override protected final Updatable newObject() { 
				return new Spark(); 
			} };

		splashPool = new EntityPool<Droplet>(2) {
			@Override protected final Updatable newObject() { 
				return new Droplet(); 
			} };
		
		// Wraps fallingPool so each spawned piece gets a 4.5 s lifetime, a radius of 5 to 10 and a
		// fallSpeed of 0 to 20; the fields set below configure the spawner itself.
		configuredFallingPool = new ParticleSpawner<FallingPiece>(fallingPool) {
			@Override public final void initParticle(Particle particle) {
				FallingPiece p = (FallingPiece) particle;
				p.lifetime = 4.5f;
				p.radius = MathUtil.randomFloatBetween(5, 10);
				p.fallSpeed = MathUtil.randomFloatBetween(0, 20);
			} };
		configuredFallingPool.drag = 60;
		configuredFallingPool.gravity = 1;
		configuredFallingPool.minSpeed = 6;
		configuredFallingPool.maxSpeed = 15;
		configuredFallingPool.areaWidth = 240;
		configuredFallingPool.areaHeight = 700;
		
		batch = new EffectBatch(null, 200);
	}
	
	public static EffectManager getInstance() {
		if (instance == null) {
			instance = new EffectManager();
		}
		return instance;
	}
		
	/**
	 * Ramps tint and brightness together from 0.6 at age 0, through 0.7 at 0.15 s, to 0.8 from 0.3
	 * s on.
	 */
	public final TimedSprite.Updater pulseUpdater = new TimedSprite.Updater() {
		@Override public final void apply(TimedSprite particle) {
			particle.tint = particle.brightness = 
				MathUtil.clamp(0.6f + (0.8f - 0.6f) * particle.age / 0.3f, 0, .8f);
		} };
		
	public static void spawnSparkles(final float posX, final float posY) {
		EffectManager e = getInstance();
		
		// the upper bound is drawn again on every iteration
		for (int i = 0; i < MathUtil.randomIntBetween(30, 45); i++) {
			// Each sparkle bounces inside a 45 by 45 box centered on the spawn point and starts at
			// a uniform random spot in it. Its velocity, which is the rate at which radius changes
			// in Bouncer.update, is drawn from the delay range of 10 to 20.
			Bouncer p = e.bouncerPool.obtain();
			float width = 45, height = 45, ox = - width/2, oy = - height/2;
			p.bounds.set(posX + ox, posY + oy, width, height); 
			p.velocity = MathUtil.randomFloatBetween(Bouncer.minDelay, Bouncer.maxDelay); 
			p.posX = posX + ox + MathUtil.randomFloat() * width;
			p.posY = posY + oy + MathUtil.randomFloat() * height;
			 
			float rand = MathUtil.randomGaussian();
			// A Gaussian radius may start below zero, and Bouncer.update then reverses velocity.
			p.radius = rand;
			float speed = MathUtil.randomFloatBetween(Bouncer.minSpeed, Bouncer.maxSpeed); 
			// An angle from 0 to π keeps sin non-negative, so velY is never negative; π/2 gives
			// velX 0 and velY equal to the full speed of 80 to 100.
			float angle = MathUtil.randomFloatBetween(0, 3.1415927f);
			p.velX = MathUtil.cos(angle) * speed; 
			p.velY = speed * MathUtil.sin(angle);
			p.alphaScale = MathUtil.randomFloatBetween(0.9f, 1f);
		}
	}
	
	public static void spawnBolt(float startX, float startY, float endX, float endY) {
		EffectManager e = getInstance();
		
		LaserBeam bolt = e.ringPool.obtain(); 
		
		bolt.startX = startX;
		bolt.startY = startY;
		bolt.endX = endX;
		bolt.endY = endY;
		// The ring sits on the end point, so each bolt rings the bubble or wall it reaches.
		bolt.midX = endX;
		bolt.midY = endY;
		
		// Resetting elapsed restarts the 0.35 s lifetime of a reused bolt. The random stateTime
		// offset starts each looping ring animation at a different point.
		bolt.elapsed = 0;
		bolt.rotation = MathUtil.randomFloat() * 60;
		bolt.beam = new AnimationPlayer(
			AnimationCache.get("effects/electro_ring", 20, Animation.PlayMode.LOOP));
		bolt.beam.stateTime = MathUtil.randomFloat() * 60;
	}
	
	public static void showOverlay() {
		EffectManager e = getInstance();
		// Each call replaces the overlay with a new one whose elapsed starts at 0.
		e.overlay = new FadeOverlay(e.darkOverlay); 
	}

	public static ActorEffect spawnActorEffect(TextureRegion r, float x, float y) {
		EffectManager e = getInstance();
		ActorEffect a = e.actorPool.obtain();
		// A reused actor may still hold actions and listeners from its last use, which clear
		// removes. Its done flag was set by its own remove call.
		a.clear();
		a.done = false;
		a.region = r;
		a.setWidth(r.regionWidth);
		a.setHeight(r.regionHeight);
		a.setPosition(x, y);
		// Integer division centers the origin used for scale and rotation; a 33-pixel-wide region
		// gets origin x 16.
		a.setOrigin(r.regionWidth / 2, r.regionHeight / 2);
		a.setScale(1);
		a.setRotation(0);
		a.setColor(1, 1, 1, 1);
		return a;
	}
}

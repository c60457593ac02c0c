/*
 * Plays sound effects only while AppPrefs reports sound on, fetching each by name from a SoundBank
 * built on first use from the same file list that preload queues in the AssetManager. Pops pick
 * one of three sounds at random and grow louder with rapid repeats; buzzes pick one of three at a
 * random level from 0.8 to 1.2.
 */
package com.galtara.piggy;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.galtara.bubbles.AppPrefs;
import com.galtara.piggyengine.SoundBank;
import com.galtara.util.MathUtil;

public final class SoundFx {

	private static SoundBank bank;

	public final static String[] soundFiles = { 
			"bub_pop (1).wav", "bub_pop (6).wav", "bub_pop (11).wav", "bub_park.wav", "cannon_pop.wav", "swap.mp3", "bomb_boom.mp3", 
			"electric.mp3",	"mold_laugh.mp3", "mold_stick.mp3", "vent_shred.mp3", "foam.mp3", "bzzt1.mp3", "bzzt2.mp3", "bzzt3.mp3"
	};
	
	private final static String[] popSounds = { "bub_pop (1)", "bub_pop (6)", "bub_pop (11)" }; 

	private final static String[] bzztSounds = { "bzzt1", "bzzt2", "bzzt3" };

	private static SoundBank bank() {
		if (bank == null) {
			bank = new SoundBank("sounds/", soundFiles);
		}
		return bank;
	}
	
	public static void preload(AssetManager manager) {
		// A new manager (the game started again): the bank is built anew from its sounds.
		bank = null;
		for (int i = 0; i < soundFiles.length; i++) {
			manager.load("sounds/" + soundFiles[i], Sound.class);
		}
	}

	public static void playSound(String name) {
		if (AppPrefs.isSoundOn()) {
			bank().getSound(name).play();
		}
	}
	
	private static float pitch = 1;
	private static long lastPopTime = 0;

	public static void playPopSequence() {
		if (AppPrefs.isSoundOn()) {
			// The value is passed to setVolume as the volume of the instance play just started. It
			// restarts at 1 after a gap of more than 500 ms, and each pop adds 0.02, so ten quick
			// pops play at 1.0 to 1.18; it is capped at 2 before playing.
			if (System.currentTimeMillis() - lastPopTime > 500) {
				pitch = 1;
			}
			if (pitch > 2) {
				pitch = 2;
			}
			lastPopTime = System.currentTimeMillis();
			
			int index = MathUtil.randomIntUpTo(popSounds.length - 1);
			Sound sound = bank().getSound(popSounds[index]);
			sound.setVolume(sound.play(), pitch);
			pitch += .02f;
		}
	}
	
	public static void playBzzt() {
		if (AppPrefs.isSoundOn()) {
			int index = MathUtil.randomIntUpTo(bzztSounds.length - 1);
			Sound sound = bank().getSound(bzztSounds[index]);
			sound.setVolume(sound.play(), MathUtil.randomFloatBetween(.8f, 1.2f));
		}
	}
}

/*
 * Plays sound effects that Assets queued, looked up by path, and only when the sound preference is
 * on. play and playRandomPop hand the work to a 30-thread pool and fetch the Sound under a shared
 * lock, so the caller does not wait. playWithVolume plays on the calling thread.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.audio.Sound;
import com.galtara.util.MathUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Play sound effects.
 * 
 */
public final class SoundPlayer {
	public static float volume = 0.1F;
	private static boolean initialized = false;

    public static final String[] popSounds = new String[17];

    static{

        // Paths run from "sounds/bub_pop (1).wav" to "sounds/bub_pop (17).wav"; Assets queues
        // these same strings.
        for (int index = 0; index < popSounds.length; index++) {
            popSounds[index] = "sounds/bub_pop (" + (index + 1) + ").wav";

        }
    }

    public static final String[] bonusSounds = new String[13];

    static{

        for (int index = 0; index < bonusSounds.length; index++) {
            bonusSounds[index] = "sounds/bonus (" + (index + 1) + ").ogg";

        }
    }
    
    /**
     * AssetManager.get throws if the path was never queued or has not finished loading.
     */
    private static Sound getSound(String sound)
    {
    	return Assets.assetManager.get(sound);
    }

    public static void play(final String sound)
    {
    	if (AppPrefs.isSoundOn()) {
        	executor.execute(new Runnable() 
			{
				@Override
				public void run() 
				{
					Sound b;
					synchronized(lock)
					{
						b = getSound(sound);
					}
					
					if(b != null)
						b.play();
				}
			});
		} 
    }
    
    public static void playWithVolume(String sound, float volume)
    {
    	if (AppPrefs.isSoundOn()) {
    		Sound b = getSound(sound);
    		
    		b.setVolume(b.play(), volume);
    	}
    }

	public static final Object lock = new Object();
	public static ExecutorService executor = Executors.newFixedThreadPool(30);
    public static void playRandomPop(final float volume)
    {
    	if (AppPrefs.isSoundOn()) {
    		executor.execute(new Runnable() 
			{
				@Override
				public void run() 
				{
					int randomIndex = MathUtil.randomIntUpTo(popSounds.length - 1);
					synchronized(lock)
					{
						Sound b = getSound(popSounds[randomIndex]);
						
						if(b != null)
							b.setVolume(b.play(), volume);
					
					}
				}
			});
		} 
    }

    /**
     * Clamps to the last of the 13 sounds: a count of 5 plays "bonus (6).ogg", and a count of 20
     * plays "bonus (13).ogg". The count is expected to be non-negative.
     */
    public static void playBonus(int cellCountSize) {
        int index = cellCountSize > bonusSounds.length - 1 ? bonusSounds.length - 1 : cellCountSize;
        play(bonusSounds[index]);
    }

    public static void playButtonPress()
    {
        play("sounds/button_press.wav");
    }
    
    
    public static void playButtonBack()
    {
        play("sounds/button_back.wav");
    }

   
}

/*
 * At construction, fetches each named sound from the shared asset manager and keys it by its file
 * name without the extension, so "pop.wav" is looked up as "pop".
 */
package com.galtara.piggyengine;

import com.badlogic.gdx.audio.Sound;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

/**
 * Each name needs a dot. getSound logs a warning for an unknown name and returns null.
 */
public final class SoundBank{private final Map<String,Sound>sounds;public SoundBank(String location,String... soundNames){com.badlogic.gdx.assets.AssetManager manager=Assets.assetManager;sounds=new HashMap<String,Sound>();for(int i=0;i<soundNames.length;i++){String name=soundNames[i];sounds.put(name.substring(0,name.lastIndexOf(".")),manager.get(location+soundNames[i],Sound.class));}}public final Sound getSound(String name){Sound sound=sounds.get(name);if(sound==null)com.badlogic.gdx.Gdx.app.log("GenericSoundManager","WARNING: sound effect "+name+"not found!");return sound;}}

package com.galtara.piggyengine;

import com.badlogic.gdx.b.b;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys drop the extension, so "pop.wav" is fetched as "pop". Every name must contain a dot, or
 * substring throws. getSound returns null for unknown names after logging.
 */
public final class SoundBank{private final Map<String,b>sounds;public SoundBank(String location,String... soundNames){com.badlogic.gdx.a.e manager=Assets.assetManager;sounds=new HashMap<String,b>();for(int i=0;i<soundNames.length;i++){String name=soundNames[i];sounds.put(name.substring(0,name.lastIndexOf(".")),manager.a(location+soundNames[i],b.class));}}public final b getSound(String name){b sound=sounds.get(name);if(sound==null)com.badlogic.gdx.e.a.a("GenericSoundManager","WARNING: sound effect "+name+"not found!");return sound;}}

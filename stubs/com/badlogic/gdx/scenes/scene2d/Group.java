// Stand-in for the engine's scene2d group under its real name (libGDX Group): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d;

/** The group under its real name; its members are those of {@link e}. */
public class Group extends e {
}

// Stand-in for the engine's actions factory under its real name (libGDX Actions): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.actions;

/** The actions factory under its real name; its methods are those of {@link com.badlogic.gdx.scenes.scene2d.a.a}. */
public class Actions extends com.badlogic.gdx.scenes.scene2d.a.a {
}

// Stand-in for the engine's orthographic camera (libGDX OrthographicCamera): written from the game's calls.
package com.badlogic.gdx.graphics;

/** An orthographic camera; the viewport that holds it sets its size and position. */
public class OrthographicCamera extends Camera {
}

/*
 * Times a bolt effect to 0.35 s while advancing its beam animation, and provides a static helper
 * that draws a textured quad between two points with one batch call.
 */
package com.galtara.piggy.effects;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.galtara.piggyengine.Updatable;
import com.galtara.piggyengine.AnimationPlayer;

public final class LaserBeam implements Updatable {

	private static float maxLength = 800;
	public float startX, startY, midX, midY, endX, endY;
	public float elapsed, rotation;
	public AnimationPlayer beam;
	
	/**
	 * Sets vertex data at specified index into specified vertices array
	 * @param vx position x
	 * @param vy position y
	 * @param c color
	 * @param u texture coord
	 * @param v texture coord
	 */
	private static int putVertex(float[] vertices, int p, float vx,
			float vy, Color c, float u, float v) {
		
		vertices[p++] = vx;
		vertices[p++] = vy;
		vertices[p++] = c.toFloatBits();
		vertices[p++] = u;
		vertices[p++] = v;
		return p;
	}
	
	public static void drawBeam(SpriteBatch batch, float startX,
			float startY, float endX, float endY, float uScale, float widthScale,
			float uScroll, Texture texture, Color color) {
		
		float[] vertices = new float[4 * 5];
		int p = 0;
		
        float len = (float) Math.sqrt((endX - startX) * (endX - startX)
                + (endY - startY) * (endY - startY));
        
		// offsets perpendicular to the beam line, scaled by texture height
        float dX = -(endY - startY) / len * (texture.getHeight() / 2 * widthScale);
        // Example: a beam from (0,0) to (100,0) with a texture 16 high and widthScale 1 gives len
        // 100, dX 0 and dY 8, so the quad spans y -8 to 8. Start and end must differ, or a len of
        // 0 makes the offsets NaN.
        float dY = (endX - startX) / len * (texture.getHeight() / 2 * widthScale);
        // h counts the texture repeats along the beam. u runs from uScroll to uScroll + h, which
        // tiles when the texture wraps with Repeat.
        float h = len / texture.getWidth() / uScale;
        
        float u = 0 + uScroll;
        float v = h + uScroll;
		
		p = putVertex(vertices, p, startX - dX, startY - dY, color, u, 0);
		p = putVertex(vertices, p, startX + dX, startY + dY, color, u, 1);
		p = putVertex(vertices, p, endX + dX, endY + dY, color, v, 1);
		p = putVertex(vertices, p, endX - dX, endY - dY, color, v, 0);
		
		// p is 20 here: the four corners start-d, start+d, end+d and end-d form one quad.
		batch.draw(texture, vertices, 0, p);
	}
	
	@Override
	public final void update(float elapsedTime) {
		elapsed += elapsedTime;
		beam.update(elapsedTime);
	}

	@Override
	public final boolean isFinished() {
		return elapsed > 0.35f;
	}

	@Override
	public final boolean isOutside(Rectangle box, float threshold) {
		return false;
	}
}

package com.galtara.bubbles;

import com.badlogic.gdx.math.Rectangle;

/**
 * A piece thrown out by a pop burst of {@link BubbleParticles}; the static fields are shared by
 * every piece.
 */
public final class BubblePiece {
    
    public float positionX, positionY;
    public float velocityX, velocityY;
    public float radius;
    float rotation;
    int shotIndex;
    com.badlogic.gdx.graphics.g2d.TextureRegion sprite;
    
    Rectangle bounds = new Rectangle();
    
    /**
     * Starts at 0. spawn sets it to 1, and update frees the piece once it reaches 0 or less.
     */
    public float alpha = 0.0F;
    
    /**
     * The speed bounds and motion factors below are shared by all pieces.
     */
    static float minSpeed = 20.0F, maxSpeed = 70.0F;
    /**
     * These are static, so changing one changes every burst of every instance at once.
     */
    static float pulseSpeed = 4.0F, sizeDivisor = 8.0F;
    static float fadeSpeed = 2.0F, gravityPull = 9.0F;
    
    static int colorIndex = 1;
}

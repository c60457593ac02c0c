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
    
    public float alpha = 0.0F;
    
    /**
     * The radius bounds and motion factors below are shared by all bubbles.
     */
    static float minRadius = 20.0F, maxRadius = 70.0F;
    static float pulseSpeed = 4.0F, pulseAmount = 8.0F;
    static float bounceDamping = 2.0F, gravityPull = 9.0F;
    
    static int colorIndex = 1;
}

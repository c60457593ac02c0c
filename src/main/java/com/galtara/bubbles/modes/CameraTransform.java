package com.galtara.bubbles.modes;

import com.badlogic.gdx.math.Matrix4;
import com.galtara.bubbles.games.GameMode;

/**
 * A group that scrolls its children vertically by the game's camera offset.
 */
public final class CameraTransform extends ScalingGroup
{
    Matrix4 matrix = new Matrix4();

    GameMode game;


    public CameraTransform(GameMode game) {
        this.game = game;
    }



    @Override
    public Matrix4 getTransform()
    {
        // translation follows the camera offset of the game
        // Only the translation entries are written: a camera Y of 300 moves the children to y =
        // -300, and x and z stay at 0.
        float y = -game.getCameraY();
        matrix.val[12] = -0.0F;
        matrix.val[13] = y;
        matrix.val[14] = 0.0F;
        return this.matrix;
    }
}

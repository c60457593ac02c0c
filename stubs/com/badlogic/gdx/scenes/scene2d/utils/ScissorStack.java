// Stand-in for the engine's scissor helper (libGDX ScissorStack): written from the game's calls.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

/** Works out the screen rectangle that an area of the world covers. */
public final class ScissorStack {
    private ScissorStack() {
    }

    /**
     * Puts into {@code scissor} the screen rectangle of {@code area} drawn through the batch
     * transform and the camera onto the viewport's screen rectangle.
     */
    public static void calculateScissors(Camera camera, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
            Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
        float[] m = batchTransform.val;
        float x0 = m[0] * area.x + m[4] * area.y + m[12], y0 = m[1] * area.x + m[5] * area.y + m[13];
        float x1 = x0 + m[0] * area.width + m[4] * area.height, y1 = y0 + m[1] * area.width + m[5] * area.height;
        // Ignores camera zoom and rotation; libGDX projects through the camera's combined matrix.
        float left = camera.position.x - camera.viewportWidth / 2, bottom = camera.position.y - camera.viewportHeight / 2;
        float toScreenX = viewportWidth / camera.viewportWidth, toScreenY = viewportHeight / camera.viewportHeight;
        scissor.set(viewportX + (Math.min(x0, x1) - left) * toScreenX, viewportY + (Math.min(y0, y1) - bottom) * toScreenY,
                Math.abs(x1 - x0) * toScreenX, Math.abs(y1 - y0) * toScreenY);
    }
}

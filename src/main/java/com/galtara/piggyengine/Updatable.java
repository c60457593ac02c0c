/*
 * Per-frame step and removal tests that EntityPool calls on each active entity.
 */
package com.galtara.piggyengine;

import com.badlogic.gdx.math.Rectangle;

public interface Updatable {
    boolean isFinished();

    boolean isOutside(Rectangle bounds, float outsideMargin);

    void update(float delta);
}

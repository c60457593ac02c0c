/*
 * Plays one Animation by advancing its own clock: update adds speed times delta to stateTime, and
 * getKeyFrame asks the animation for the frame at that time.
 */
package com.galtara.piggyengine;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

// TODO: can make it to implement Updatable interface?
public final class AnimationPlayer {
    private boolean playing;
    private float speed = 1.0f;

    public Animation animation;
    public float stateTime;

    ///region LIFECYCLE
    public AnimationPlayer(Animation animation) {
        this.animation = animation;
        this.playing = true;
    }

    public AnimationPlayer() {
        this.playing = true;
    }
    ///endregion

    public final void setAnimation(Animation animation) {
        this.animation = animation;
        // Switching animation restarts it from its first frame instead of jumping into the middle
        // of the new one.
        this.stateTime = 0.0f;
        this.playing = true;
    }

    public final void update(float delta) {
        if (this.animation == null || !this.playing) {
            return;
        }

        this.stateTime += this.speed * delta;
    }

    public final TextureAtlas.AtlasRegion getKeyFrame() {
        // Frames are cast to AtlasRegion, which holds for animations built by AnimationCache; with
        // no animation set it returns null.
        return this.animation == null ? null : (TextureAtlas.AtlasRegion) this.animation.getKeyFrame(this.stateTime);
    }
}

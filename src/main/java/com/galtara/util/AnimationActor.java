/*
 * Image actor that advances its own clock on each act call and swaps its texture region to the
 * animation's frame for that time.
 */
package com.galtara.util;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class AnimationActor extends Image {

    Animation animation;
    private float elapsed = 0f;

    public AnimationActor(Animation animation) {
        super((TextureRegion) animation.getKeyFrame(0f));
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        // The cast relies on the drawable being a TextureRegionDrawable, which Image builds from
        // the region passed to the constructor.
        TextureRegionDrawable drawable = (TextureRegionDrawable) this.drawable;
        // elapsed only ever grows. With the looping substitution below, a one-shot animation keeps
        // cycling instead of holding its last frame.
        float time = elapsed += delta;
        // Temporarily switch one-shot play modes to their looping variants while picking the frame
        Animation.PlayMode playMode = animation.playMode;
        if (animation.playMode == Animation.PlayMode.NORMAL || animation.playMode == Animation.PlayMode.REVERSED) {
            if (animation.playMode == Animation.PlayMode.NORMAL) {
                animation.playMode = Animation.PlayMode.LOOP;
            } else {
                animation.playMode = Animation.PlayMode.LOOP_REVERSED;
            }
        }
        Object frame = animation.getKeyFrame(time);
        // Restoring the mode right after getKeyFrame hides the change from any other code that
        // shares this Animation.
        animation.playMode = playMode;
        drawable.setRegion((TextureRegion) frame);
        super.act(delta);
    }
}

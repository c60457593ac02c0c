package com.galtara.util;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.utils.h;

public final class AnimationActor extends c {

    Animation animation;
    private float elapsed = 0f;

    public AnimationActor(Animation animation) {
        super((TextureRegion) animation.getKeyFrame(0f));
        this.animation = animation;
    }

    @Override
    public void a(float delta) {
        h drawable = (h) this.t;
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
        animation.playMode = playMode;
        drawable.a((TextureRegion) frame);
        super.a(delta);
    }
}

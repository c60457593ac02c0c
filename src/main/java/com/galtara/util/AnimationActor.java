package com.galtara.util;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.badlogic.gdx.scenes.scene2d.utils.h;

public final class AnimationActor extends c {

    Animation animation;
    private float elapsed = 0f;

    public AnimationActor(Animation animation) {
        super((m) animation.a(0f));
        this.animation = animation;
    }

    @Override
    public void a(float delta) {
        h drawable = (h) this.t;
        float time = elapsed += delta;
        // Temporarily switch one-shot play modes to their looping variants while picking the frame
        Animation.PlayMode playMode = animation.c;
        if (animation.c == Animation.PlayMode.NORMAL || animation.c == Animation.PlayMode.REVERSED) {
            if (animation.c == Animation.PlayMode.NORMAL) {
                animation.c = Animation.PlayMode.LOOP;
            } else {
                animation.c = Animation.PlayMode.LOOP_REVERSED;
            }
        }
        Object frame = animation.a(time);
        animation.c = playMode;
        drawable.a((m) frame);
        super.a(delta);
    }
}

/*
 * Builds libGDX animations from the shared texture atlas and keeps each one under a key of region
 * name, frame argument and play mode, so repeated requests return the same instance. get creates
 * the cache on first use and builds only on a miss. Callers such as AnimationPlayer keep their own
 * stateTime, so one Animation can be shared between them.
 */
package com.galtara.piggyengine;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.galtara.bubbles.Assets;

import java.util.HashMap;
import java.util.Map;

public final class AnimationCache {
    private static AnimationCache instance;

    private Map<String, Animation> cache = null;

    ///region LIFECYCLE
    private AnimationCache() {
        cache = new HashMap<String, Animation>();
    }

    private static Animation buildAnimation(String region, float frameDuration,
            Animation.PlayMode playMode) {
        // TODO: dependency on asset manager
        TextureAtlas atlas = Assets.atlas;

        // Collects every atlas region whose name equals the request, in atlas order, copying each
        // so the animation holds its own AtlasRegion objects.
        Array<TextureAtlas.AtlasRegion> keyFrames = new Array<TextureAtlas.AtlasRegion>();
        int regionCount = atlas.regions.size;
        for (int i = 0; i < regionCount; ++i) {
            TextureAtlas.AtlasRegion frameTexture = atlas.regions.get(i);
            if (frameTexture.name.equals(region)) {
                keyFrames.add(new TextureAtlas.AtlasRegion(frameTexture));
            }
        }

        if (keyFrames.size <= 0) {
            throw new RuntimeException("Animation " + region + " doesn't exist!");
        }

        // Animation takes seconds per frame first, so the argument acts as frames per second: 10
        // gives 0.1 seconds per frame.
        return new Animation(1.0f / frameDuration, keyFrames, playMode);
    }
    ///endregion

    public static Animation get(String region, float frameDuration, Animation.PlayMode playMode) {
        if (instance == null) {
            instance = new AnimationCache();
        }
        AnimationCache cache = instance;

        // The key is built from the float's and enum's text, e.g. "walk_10.0_LOOP"; a different
        // frame argument or mode builds a separate entry.
        String key = region + '_' + frameDuration + '_' + playMode;

        Animation animation = cache.cache.get(key);
        if (animation == null) {
            animation = buildAnimation(region, frameDuration, playMode);
            cache.cache.put(key, animation);
        }
        return animation;
    }
}

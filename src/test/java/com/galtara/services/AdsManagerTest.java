package com.galtara.services;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.galtara.bubbles.AppPrefs;
import com.galtara.bubbles.GameTestBase;
import com.galtara.bubbles.modes.ArcadeMode;
import com.mopub.mobileads.MoPubView;

import org.junit.Test;

/** The banner is hidden on the menus and shown in levels, unless ads were removed. */
public class AdsManagerTest extends GameTestBase {

    @Test
    public void bannerShowsOnlyInLevels() {
        // The menu at start shows no banner.
        assertEquals(0, banners());
        playArcadeLevel(1);
        assertEquals(1, banners());
        back();
        // Back from the level must reach ArcadeMode within 10 seconds, and the banner must be
        // hidden there.
        runUntil(ArcadeMode.class, 10);
        assertEquals(0, banners());
    }

    @Test
    public void adFreeLevelsShowNoBanner() {
        // Flushed before the level starts, so the level sees ads as removed.
        AppPrefs.prefs().putBoolean(PurchaseService.PurchaseItems.FREE_ADS.key, true).flush();
        playArcadeLevel(1);
        assertEquals(0, banners());
    }

    /** The banners attached to the activity's layout beside the game's view. */
    private long banners() {
        // Pending frames run before the children are counted.
        run(0.1);
        ViewGroup layout = (ViewGroup) field(activity, "layout");
        long count = 0;
        // Only visible MoPubView children count; a hidden banner still attached counts as none.
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof MoPubView && layout.getChildAt(i).getVisibility() == View.VISIBLE)
                count++;
        return count;
    }
}

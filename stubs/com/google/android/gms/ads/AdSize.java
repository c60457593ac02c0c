// Stand-in for Google Mobile Ads' AdSize: the one size the game asks for.
package com.google.android.gms.ads;

/** Banner size. */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {}
}

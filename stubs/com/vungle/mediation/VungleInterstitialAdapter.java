// Stand-in for Vungle's AdMob mediation VungleInterstitialAdapter: only its class is used, as a key for extras.
package com.vungle.mediation;

import com.google.android.gms.ads.mediation.MediationAdapter;

/** Vungle's interstitial adapter. */
public final class VungleInterstitialAdapter implements MediationAdapter {
}

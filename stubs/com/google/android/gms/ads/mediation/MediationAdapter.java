// Stand-in for Google Mobile Ads' MediationAdapter: the type mediation extras are keyed by.
package com.google.android.gms.ads.mediation;

/** A mediation network's adapter. */
public interface MediationAdapter {
}

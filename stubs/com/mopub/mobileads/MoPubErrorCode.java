// Stand-in for MoPub's MoPubErrorCode: the stand-in ads never fail, so it has no values.
package com.mopub.mobileads;

/** Ad failure reasons. */
public enum MoPubErrorCode {
}

// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (declared by the advertising id lookup, never thrown).
package com.google.android.gms.common;

/** Play services missing. */
public class GooglePlayServicesNotAvailableException extends Exception {
}

// Stand-in for Google Play services' GooglePlayServicesRepairableException (declared by the advertising id lookup, never thrown).
package com.google.android.gms.common;

/** Play services need an update. */
public class GooglePlayServicesRepairableException extends Exception {
}

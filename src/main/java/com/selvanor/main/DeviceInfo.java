package com.selvanor.main;

import android.os.Build;

/**
 * Static snapshot of the OS release string, SDK level and device model, read once when the class loads.
 */
public class DeviceInfo {

    public static final String osRelease = Build.VERSION.RELEASE;
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static final String MODEL = Build.MODEL;
}

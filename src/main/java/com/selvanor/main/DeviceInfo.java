package com.selvanor.main;

import android.os.Build;

/**
 * Static snapshot of the OS release string and SDK level, read once when the class loads.
 */
public class DeviceInfo {

    public static final String osRelease = Build.VERSION.RELEASE;
    public static final int sdkVersion = Build.VERSION.SDK_INT;
}

/*
 * Supplies fixed app metadata: version name, platform string, version code and a non-debug flag.
 * It also exposes the static fields of DeviceInfo, the SDK version directly and any other field by
 * name through reflection.
 */
package com.galtara.services;

import com.selvanor.main.DeviceInfo;

public final class AppInfo implements DeviceInfoHolder.DeviceInfo {

    public AppInfo() {
    }

    @Override
    public String getVersion() {
        return "1.8.14";
    }

    @Override
    public String getPlatform() {
        return "underground.bubble.miner";
    }

    @Override
    public int getAppVersionCode() {
        return 9;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public int getSdkVersion() {
        return DeviceInfo.sdkVersion;
    }

    @Override
    public Object getProperty(String name) {
        Object obj = null;
        try {
            // Reads a static field by name. A missing name, an instance field or any other
            // reflection error yields null instead of an exception.
            obj = DeviceInfo.class.getDeclaredField(name).get(null);
        } catch (Exception e) {
            return null;
        }

        return obj;
    }
}

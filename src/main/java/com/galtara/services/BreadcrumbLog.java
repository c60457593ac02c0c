/*
 * Static logging front end whose backend is the public logger field. If nothing has been assigned
 * before first use, getLogger installs one that writes to the libGDX application log under the tag
 * Breadcrumb.
 */
package com.galtara.services;

import com.badlogic.gdx.Gdx;

public final class BreadcrumbLog {


    private static BreadcrumbLogger getLogger() {
        if (BreadcrumbLog.logger == null) {
            BreadcrumbLog.logger = new BreadcrumbLogger() {

                @Override
                public void log(String message) {
                    Gdx.app.log("Breadcrumb", message);
                }

                @Override
                public void logException(Throwable t) {
                    // Only the throwable's message is logged, not its stack trace.
                    Gdx.app.log("Breadcrumb", t.getMessage());
                }
            };
        }
        return BreadcrumbLog.logger;
    }

    public interface BreadcrumbLogger {
        void log(String message);

        void logException(Throwable t);
    }
    /**
     * Assigning a custom logger before the first call replaces the default. Once the field is
     * non-null, getLogger returns it unchanged.
     */
    public static BreadcrumbLogger logger;

    public static void log(String message) {
        BreadcrumbLog.getLogger().log(message);
    }

    public static void logException(Throwable t) {
        BreadcrumbLog.getLogger().logException(t);
    }

}

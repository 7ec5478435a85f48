/*
 * Installs a crash handler when the feature is switched on, and does nothing when it is switched
 * off. Under a lock on the CrashHandler class, it first processes saved reports if reporting is
 * enabled. It then sets a new CrashHandler, built around the previous default uncaught exception
 * handler, as the default. If an instance already exists, it only logs a warning.
 */
package com.facebook.internal.errorreport;

import android.util.Log;

import app.graph.SdkSettings;

import com.facebook.internal.FeatureCallback;
import com.facebook.internal.errorreport.crash.CrashHandler;

/**
 * Installs the crash handler as the default uncaught exception handler once the feature is enabled.
 */
public final class ErrorReportHandler implements FeatureCallback {
    @Override
    public void onFeatureChanged(final boolean enabled) {
        if (enabled) {
            // The lock makes the null check and the assignment of the shared instance one step, so
            // concurrent calls cannot install two handlers.
            synchronized (CrashHandler.class) {
                if (SdkSettings.isReportingEnabled()) {
                    CrashHandler.processSavedReports();
                }
                if (CrashHandler.instance != null) {
                    Log.w(CrashHandler.TAG, "Already enabled!");
                } else {
                    // The current default must be read before setting the new one, or the
                    // constructor would receive the CrashHandler itself.
                    final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
                    CrashHandler.instance = new CrashHandler(previousHandler);
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
                }
            }
        }
    }
}

package com.facebook.internal;

/**
 * Told when a feature is switched on or off.
 */
public interface FeatureCallback {
    void onFeatureChanged(boolean enabled);
}

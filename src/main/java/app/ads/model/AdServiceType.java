package app.ads.model;

/**
 * The ad service in use. The ordinal checks in InterstitialManager depend on this order.
 */
public enum AdServiceType {
    UNAVAILABLE,
    FACEBOOK_AUDIENCE_NETWORK
}

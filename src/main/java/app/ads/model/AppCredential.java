package app.ads.model;

/**
 * The app's ad server credential, stored as JSON with Gson.
 */
public final class AppCredential {
    public final String appCode;
    public final String apiKey;

    public AppCredential(String appCode, String apiKey) {
        this.appCode = appCode;
        this.apiKey = apiKey;
    }
}

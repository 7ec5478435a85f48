package app.ads;

import app.ads.interstitial.InterstitialAdController;
import app.ads.model.Ad;
import app.ads.network.AdApi;

/**
 * Reports an impression when the ad is shown.
 * <p>
 * Finishes activity on dismiss.
 */
public final class InterstitialCloseListener implements InterstitialAdController.InterstitialListener {

    public final InterstitialManager manager;
    public final Ad adData;


    public InterstitialCloseListener(InterstitialManager manager, Ad adData) {

        this.manager = manager;
        this.adData = adData;
    }



    /**
     * Reports an impression to a remote service.
     */
    @Override
    public void onShown() {
        // Without an API client the impression is dropped silently.
        AdApi api = this.manager.service;
        if (api != null) {
            api.impressionAd(this.adData);
        }

    }

    /**
     * Finishes parent activity.
     */
    @Override
    public void onDismiss() {
        // Every dismiss finishes the host activity, whatever ad was shown.
        this.manager.activity.finish();
    }
}

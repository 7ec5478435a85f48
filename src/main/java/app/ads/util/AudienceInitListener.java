package app.ads.util;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Callback for Audience Network SDK initialisation.
 */
public class AudienceInitListener implements AudienceNetworkAds.InitListener {

    public AudienceInitListener() {
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // Only a failed result is looked at; success produces no action.
        if (!result.isSuccess()){
            // The failure message is built but not reported anywhere
            String message = "FBAudienceNetwork " + result.getMessage();
        }
    }
}

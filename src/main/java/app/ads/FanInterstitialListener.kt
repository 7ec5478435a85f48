/*
 * Handles network interstitial callbacks for one placement request. A load error on a
 * SYSTEM-sourced request switches the request to CUSTOM and asks the manager to load again; other
 * sources only log the error. Displays are recorded on the IO dispatcher within the activity's
 * lifecycle scope.
 */
package app.ads

import app.ads.model.AdPlacement
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

class FanInterstitialListener(
    private val manager: InterstitialManager,
    private val adData: AdPlacement,
    private val request: app.ads.placement.AdPlacement,
    private val fanAd: InterstitialAd
) : InterstitialAdListener {

    override fun onAdLoaded(ad: Ad) {}

    override fun onError(ad: Ad, adError: AdError) {
        if (request.adSourceType == InterstitialManager.AdSourceType.SYSTEM) {
            jLog.w("Failed to load FAN interstitial ad [${adData.adId}][${request.adTag}]. A custom ad will be displayed instead, if posible. Error: ${adError.errorMessage}")
            // Changing the request makes the fallback stick: the reload takes the CUSTOM branch,
            // and any later error here is only logged.
            request.adSourceType = InterstitialManager.AdSourceType.CUSTOM
            manager.loadAd(request)
        } else {
            jLog.e("Failed to load FAN interstitial ad [${adData.adId}][${request.adTag}]: ${adError.errorMessage}")
        }
    }

    override fun onInterstitialDisplayed(ad: Ad) {
        manager.activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                manager.adapter.onFanDisplayed(adData)
            }
        }
    }

    override fun onInterstitialDismissed(ad: Ad) {
        if (request.reloadOnDismiss) {
            // Reloads the same InterstitialAd instance instead of creating a new one.
            fanAd.loadAd()
        }
        // Reports true to the listener on every dismiss, reloaded or not.
        request.listener?.onResult(request.adTag, true)
    }

    override fun onAdClicked(ad: Ad) {}

    override fun onLoggingImpression(ad: Ad) {}
}

/*
 * Reacts to a custom interstitial being shown or dismissed. On show, it records the display off
 * the main thread inside the activity's lifecycle scope. On dismiss, it may reload the ad, then
 * reports the result for the placement's tag.
 */
package app.ads

import app.ads.interstitial.InterstitialAdController
import app.ads.model.Ad
import app.ads.model.AdPlacement
import app.ads.policy.ShowFrequency
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

class CustomInterstitialListener(
    private val manager: InterstitialManager,
    private val adData: AdPlacement,
    private val adModel: Ad,
    private val request: app.ads.placement.AdPlacement
) : InterstitialAdController.InterstitialListener {

    override fun onShown() {
        val action: suspend () -> Unit = {
            withContext(Dispatchers.IO) {
                manager.adapter.onCustomDisplayed(adData)
                // Only daily-frequency ads are also marked as displayed; other frequencies record
                // just the display.
                if (adModel.frequency == ShowFrequency.DAILY) {
                    manager.adapter.markAdDisplayed(adData)
                }
            }
        }

        manager.activity.lifecycleScope.launch {
            action()
        }
    }

    override fun onDismiss() {
        if (request.reloadOnDismiss) {
            // The tag's wrapper is cleared before addAd, so the reload starts from an empty slot.
            manager.adWrappers[request.adTag] = null
            manager.addAd(adModel, adData, request)
        }
        // The listener gets true on every dismiss, whether or not a reload happened.
        request.listener?.onResult(request.adTag, true)
    }
}

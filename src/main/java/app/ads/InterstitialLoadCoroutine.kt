/*
 * Decides for one load request whether the interstitial comes from the ad network or from a stored
 * custom ad. It reads the stored ad by key on the IO dispatcher and wraps its value and name into
 * placement data, using empty strings when no ad is stored. It then branches on the request's
 * source type.
 */
package app.ads

import app.ads.model.AdPlacement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InterstitialLoadCoroutine(
    private val adSource: InterstitialManager.LoadAllowedCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        val action: suspend () -> Unit = {
            val manager = adSource.manager
            val placement = adSource.config
            val ad = withContext(Dispatchers.IO) {
                val db = manager.storage
                db.getAd(placement.adKey)
            }

            val adData = AdPlacement(
                adId = ad?.adValue ?: "",
                adName = ad?.adName ?: ""
            )

            if (placement.adSourceType == InterstitialManager.AdSourceType.SYSTEM) {
                val shouldCustom = withContext(Dispatchers.IO) {
                    manager.adapter.shouldShowAd(ad)
                }
                // The network ad is used unless a service exists, an ad was found and the adapter
                // approves it. For example, with a service present and an ad found, shouldShowAd
                // false still goes to loadInterstitial.
                if (manager.service == null || ad == null || !shouldCustom) {
                    manager.loadInterstitial(adData, placement)
                } else {
                    manager.addAd(ad, adData, placement)
                }
            } else if (placement.adSourceType == InterstitialManager.AdSourceType.CUSTOM) {
                // A CUSTOM request with no stored ad loads nothing.
                if (ad != null) {
                    manager.addAd(ad, adData, placement)
                }
            } else {
                // Any other source type goes straight to the network loader.
                manager.loadInterstitial(adData, placement)
            }
        }

        action()
    }
}

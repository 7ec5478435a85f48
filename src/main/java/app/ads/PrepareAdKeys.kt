package app.ads

import androidx.lifecycle.lifecycleScope
import app.ads.database.AdsDatabase
import app.ads.model.AdServiceType
import app.ads.interstitial.InterstitialAdController
import com.welleza.dls.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the cached SPLASH ad and hands it to an [InterstitialAdController] using the splash
 * layout. When no SPLASH ad is cached, maps [serviceName] to an [AdServiceType]
 * (`"fan"` -> `FACEBOOK_AUDIENCE_NETWORK`, anything else -> `UNAVAILABLE`) and launches
 * [loadServiceType] with it in the activity's lifecycle scope.
 */
internal class PrepareAdKeys(
    private val owner: ServiceTypeHandler,
    private val serviceName: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        val context = owner.readyHandler.owner.activity
        // Load the cached SPLASH ad on Dispatchers.IO
        val ad =
            withContext(Dispatchers.IO) {
                AdsDatabase.Companion.getInstance(context).getAd("SPLASH")
            }
        if (ad != null) {
            // Load the SPLASH ad into a controller with the splash layout once the manager is ready
            InterstitialManager(context) { interstitialAD ->
                val onComplete = SplashAdCompletion(this@PrepareAdKeys)
                val controller =
                    InterstitialAdController(
                        interstitialAD.activity,
                        InterstitialCloseListener(interstitialAD, ad),
                        interstitialAD.service,
                    )
                // Layout and dialog style are set before loadAd, so they are in place when the ad
                // loads.
                controller.layoutId = R.layout.layout_custom_ad_splash
                controller.dialogStyle = 2
                controller.loadAd(
                    ad,
                    SplashLoadHandler(controller, onComplete),
                )
            }
            // Whenever a SPLASH ad is cached, this return skips the service-type path entirely,
            // including loadServiceType.
            return
        }
        goOn()
    }

    // The service-type path, when no SPLASH ad is cached or it could not be shown
    fun goOn() {
        val context = owner.readyHandler.owner.activity
        val adServiceType =
            when {
                // Only the exact lowercase "fan" selects this type. A null or any other
                // serviceName gives UNAVAILABLE.
                serviceName == "fan" -> AdServiceType.FACEBOOK_AUDIENCE_NETWORK
                else -> AdServiceType.UNAVAILABLE
            }
        val continuationCallback = owner.readyHandler.owner.onResult
        val callbackWrapper = ResultCallback(continuationCallback)
        // The launch is tied to the lifecycle owner's scope. invokeSuspend returns without
        // waiting, and loadServiceType is cancelled if that lifecycle is destroyed.
        context.lifecycleScope.launch {
            loadServiceType(
                context,
                adServiceType,
                callbackWrapper,
            )
        }
    }
}

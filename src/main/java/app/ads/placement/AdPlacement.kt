package app.ads.placement

import app.ads.InterstitialManager
import app.ads.callback.ResultListener

/**
 * A request to load an interstitial: [adKey] names the stored ad and its enabled flag, [adTag] is
 * the key of the loaded ad in the manager.
 */
class AdPlacement @JvmOverloads constructor(
    @JvmField val adKey: String,
    @JvmField val listener: ResultListener? = null,
    @JvmField val adTag: String = "interstitial",
    @JvmField var adSourceType: InterstitialManager.AdSourceType = InterstitialManager.AdSourceType.SYSTEM,
    @JvmField val reloadOnDismiss: Boolean = true,
)

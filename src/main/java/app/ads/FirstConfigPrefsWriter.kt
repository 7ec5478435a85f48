package app.ads

import android.content.Context
import app.ads.config.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the server URL and the ad appearance values of [adConfig] as strings in the
 * "AdsManager" [android.content.SharedPreferences], then invokes [callback].
 */
internal class FirstConfigPrefsWriter(
    private val context: Context,
    private val serverUrl: String,
    private val adConfig: AdConfig,
    private val callback: () -> Unit,
) {
    suspend fun invokeSuspend() {
        // Get the editor on Dispatchers.IO.
        val editor = withContext(Dispatchers.IO) {
            context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE).edit()
        }
        // Values are saved as strings; missing values are saved as null.
        editor.putString("KeyServerUrl", serverUrl)
        // A null value removes the key rather than storing the text "null", so readers fall back
        // to their own default.
        editor.putString("KeyAdBgColor", adConfig.adBgColor?.toString())
        editor.putString("KeyAdBorderColor", adConfig.adBorderColor?.toString())
        editor.putString("KeyAdBorderStrokeWidth", adConfig.adBorderStrokeWidth?.toString())
        editor.putString("KeyAdProgressColor", adConfig.adProgressColor?.toString())
        // apply() commits all five entries together in memory. The disk write is asynchronous, so
        // callback can run before it finishes.
        editor.apply()
        // Continue with the caller's callback.
        callback()
    }
}

/*
 * Reads the saved server URL from the ServerPrefs preferences and passes it, or null when none is
 * stored, to a callback, and LoadUrlCoroutine wraps this as a coroutine body.
 */
package app.ads.network

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Activity.loadUrl(onResult: (String?) -> Unit) {
    // 1. Load the preferences on Dispatchers.IO
    val sharedPref = withContext(Dispatchers.IO) {
        getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE)
    }

    // This is the same key that saveConfig writes and clearConfig removes.
    val s = sharedPref.getString("KeyUrl", null)

    onResult(s)
}

/**
 * [loadUrl] on [activity], as a coroutine body.
 */
class LoadUrlCoroutine(
    private val activity: Activity,
    private val onResult: (String?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadUrl(onResult)
}

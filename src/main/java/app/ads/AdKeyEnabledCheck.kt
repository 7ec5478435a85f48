package app.ads

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the boolean flag [key] from the "AdsManager" [android.content.SharedPreferences]
 * and passes it to [resultCallback].
 */
internal class AdKeyEnabledCheck(
    private val context: Context,
    private val key: String,
    private val resultCallback: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // Get the SharedPreferences on Dispatchers.IO
        val aborted = withContext(Dispatchers.IO) {
            // Only fetching the prefs runs on IO. getBoolean and resultCallback run on the
            // caller's dispatcher, and a missing key reads as false.
            context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE)
        }
        // Read the flag, defaulting to false
        val enabled = aborted.getBoolean(key, false)
        // Deliver the enabled flag to the callback
        resultCallback(enabled)
    }
}

package app.ads

import android.content.Context
import app.ads.model.AdServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the saved ad service name from the "AdsManager" [android.content.SharedPreferences]
 * and passes the matching [AdServiceType] to [resultCallback]; any name other than
 * `FACEBOOK_AUDIENCE_NETWORK` maps to [AdServiceType.UNAVAILABLE].
 */
internal class AdServiceLookup(
    private val context: Context,
    private val resultCallback: (AdServiceType) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // Get the SharedPreferences on Dispatchers.IO
        val prefs = withContext(Dispatchers.IO) {
            context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE)
        }
        // A missing key yields "unavailable", which never equals the enum name, so it resolves to
        // UNAVAILABLE.
        val storedName = prefs.getString("KeyAdServiceName", "unavailable")
        // Map the stored name back to a service type
        val serviceType =
            if (storedName != AdServiceType.FACEBOOK_AUDIENCE_NETWORK.name) {
                // The comparison is exact and case-sensitive against the enum name. Any other
                // stored value, including a stored null, also gives UNAVAILABLE.
                AdServiceType.UNAVAILABLE
            } else {
                AdServiceType.FACEBOOK_AUDIENCE_NETWORK
            }
        // Propagate the resolved AdServiceType to the callback
        resultCallback(serviceType)
    }
}

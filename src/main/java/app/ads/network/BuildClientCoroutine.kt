package app.ads.network

import app.ads.model.AppCredential
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Lets one call at a time create the shared queue, so calls made close together make only one. */
private val queueLock = Mutex()

/**
 * Creates the shared queue only when none exists yet, then hands one AdApi client per call to the
 * owner's callback.
 */
suspend fun OnCredentialsLoaded.buildClient(appCredential: AppCredential) {
    // A. Create the shared Volley queue once, off the main thread
    if (AdApi.requestQueue == null) queueLock.withLock {
        if (AdApi.requestQueue == null) withContext(Dispatchers.IO) {
            val cache = DiskBasedCache(
                File(owner.activity.cacheDir, "volley")
            )
            val network = BasicNetwork(HurlStack())
            AdApi.requestQueue = RequestQueue(cache, network).apply {
                // Without start() the queue never dispatches, so added requests would never be
                // sent.
                start()
            }
        }
    }

    // B. Build the API client
    val apiService = AdApi(owner.activity).apply {
        // adCode is used as the URL prefix as is, so it should not end with a slash.
        this.apiUrl = "${adCode}/api/app/v1"
        this.appCredential = appCredential
    }

    // C. Hand the client on
    owner.callback(apiService)
}

/**
 * Builds the ad server client for [owner] with [credential], as a coroutine body.
 */
class RequestWithCredentialTask(
    private val owner: OnCredentialsLoaded,
    private val credential: AppCredential,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = owner.buildClient(credential)
}

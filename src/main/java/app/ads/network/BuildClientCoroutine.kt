package app.ads.network

import app.ads.model.AppCredential
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Creates the shared queue only when none exists yet, then adds one AdApi request per call.
 */
suspend fun OnCredentialsLoaded.buildClient(appCredential: AppCredential) {
    // A. Create the shared Volley queue once, off the main thread
    if (AdApi.requestQueue == null) {
        withContext(Dispatchers.IO) {
            val cache = DiskBasedCache(
                File(owner.context.cacheDir, "volley")
            )
            val network = BasicNetwork(HurlStack())
            AdApi.requestQueue = RequestQueue(cache, network).apply {
                // Without start() the queue never dispatches, so added requests would never be
                // sent.
                start()
            }
        }
    }

    // B. Build the API request
    val apiService = AdApi(owner.context).apply {
        // adCode is used as the URL prefix as is, so it should not end with a slash.
        this.apiUrl = "${adCode}/api/app/v1"
        this.appCredential = appCredential
    }

    // C. Enqueue it
    owner.requestQueue.add(apiService)
}

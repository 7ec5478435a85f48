/*
 * Reads the saved credential JSON from the ServerPrefs preferences, parses it into an
 * AppCredential and passes the result to a callback, and LoadCredentialTask wraps this as a
 * coroutine body. Only opening the preferences moves to Dispatchers.IO, while parsing and the
 * callback run on the caller's dispatcher.
 */
package app.ads.network

import android.app.Activity
import android.content.Context
import app.ads.model.AppCredential
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Activity.loadCredential(gson: Gson, onResult: (AppCredential?) -> Unit) {
    // 1. Load the preferences on Dispatchers.IO
    val sharedPref = withContext(Dispatchers.IO) {
        getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE)
    }

    // 2. Deserialize the stored credential; a malformed value yields null
    val s = sharedPref.getString(
        "KeyCredential", null)?.let {
            try {
                gson.fromJson(it,
                    AppCredential::class.java)
            } catch (e: Exception) {
                null
            }
        }

    // Null here means either that no credential was stored or that its JSON failed to parse, and
    // the callback cannot tell which.
    onResult(s)
}

/**
 * [loadCredential] on [activity], as a coroutine body.
 */
class LoadCredentialTask(
    private val activity: Activity,
    private val gson: Gson,
    private val onResult: (AppCredential?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.loadCredential(gson, onResult)
}

package app.ads.network

import android.app.Activity
import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null credential removes KeyCredential. onSuccess runs after apply(), which updates memory at
 * once but writes to disk asynchronously.
 */
suspend fun Activity.saveConfig(url: Ref.ObjectRef<String>, credential: String?, onSuccess: () -> Unit) {
    // 1. Open the preferences editor on Dispatchers.IO
    val editor = withContext(Dispatchers.IO) {
        getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit()
    }

    // 2. Store the server URL and credential
    editor.putString("KeyUrl", url.element)
        .putString("KeyCredential", credential)
        .apply()

    // 3. Notify the caller
    onSuccess()
}

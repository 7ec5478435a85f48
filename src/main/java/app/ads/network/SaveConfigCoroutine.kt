package app.ads.network

import android.app.Activity
import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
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

/**
 * [saveConfig] on [activity], as a coroutine body.
 */
class SaveConfigCoroutine(
    private val activity: Activity,
    private val url: Ref.ObjectRef<String>,
    private val credential: String?,
    private val onSuccess: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.saveConfig(url, credential, onSuccess)
}

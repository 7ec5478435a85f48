package app.ads.network

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * clear() drops KeyUrl and KeyCredential, so loadUrl and loadCredential return null afterwards.
 */
suspend fun Activity.clearConfig(onCleared: () -> Unit) {
    // 1. Open the preferences editor on Dispatchers.IO
    val editor = withContext(Dispatchers.IO) {
        getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit()
    }

    // 2. Remove all stored server settings
    editor.clear().apply()

    // 3. Notify the caller
    onCleared()
}

/**
 * [clearConfig] on [activity], as a coroutine body.
 */
class ClearConfigCoroutine(
    private val activity: Activity,
    private val onCleared: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.clearConfig(onCleared)
}

package app.ads

import android.content.Context
import app.ads.model.AdServiceType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists the chosen ad service name, then signals completion.
 */
class AdServiceSaveCoroutine(
    private val context: Context,
    private val adConfig: AdServiceType,
    private val onComplete: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = save()

    suspend fun save() {
        // Only the editor is obtained off the caller's context; the write and callback run on it.
        val editor = withContext(Dispatchers.IO) {
            val prefs = context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE)
            prefs.edit()
        }
        editor.putString("KeyAdServiceName", adConfig.name)
        editor.apply()
        // apply() only queues the disk write, so onComplete may run before the value reaches disk.
        onComplete()
    }
}

package app.ads

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears the saved server URL in the "AdsManager" [android.content.SharedPreferences],
 * then invokes [callback].
 */
internal class EraseServerUrl(
    private val context: Context,
    private val callback: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = invokeSuspend()

    suspend fun invokeSuspend() {
        // Get the editor on Dispatchers.IO
        val editor = withContext(Dispatchers.IO) {
            context.getSharedPreferences("AdsManager", Context.MODE_PRIVATE).edit()
        }
        // Clear the saved server URL
        editor.putString("KeyServerUrl", null)
        // Putting null removes the key. apply() updates memory at once but writes to disk
        // asynchronously, so callback may run before the write is persisted.
        editor.apply()
        // Continue with the caller's callback
        callback()
    }
}

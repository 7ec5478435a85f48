package app.prefs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RatingPreferences.getBoolean(
    callback: (Boolean) -> Unit,
    key: String,
    defaultValue: Boolean
) {
    // Waits for initPrefs, so a read made right after construction sees the saved flag.
    initJob.join()
    val result = withContext(Dispatchers.IO) {
        // Until initPrefs assigns preferences, this yields defaultValue.
        preferences?.getBoolean(key, defaultValue) ?: defaultValue
    }
    callback(result)
}

/**
 * [getBoolean] on [preferences], as a coroutine body.
 */
class GetBooleanCoroutine(
    private val preferences: RatingPreferences,
    private val callback: (Boolean) -> Unit,
    private val key: String,
    private val defaultValue: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = preferences.getBoolean(callback, key, defaultValue)
}

package app.prefs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PFSharedPreferences.getBoolean(
    callback: (Boolean) -> Unit,
    key: String,
    defaultValue: Boolean
) {
    val result = withContext(Dispatchers.IO) {
        // Until initPrefs assigns preferences, this yields defaultValue.
        preferences?.getBoolean(key, defaultValue) ?: defaultValue
    }
    callback(result)
}

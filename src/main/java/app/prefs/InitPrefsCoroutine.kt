package app.prefs

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PFSharedPreferences.initPrefs(
    context: Context,
    getAppName: String,
    appMode: Int
) {
    // Opening the file can read disk, so it runs on IO.
    this@initPrefs.preferences = withContext(Dispatchers.IO) {
        context.getSharedPreferences(getAppName, appMode)
    }
}

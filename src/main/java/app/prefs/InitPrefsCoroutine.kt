/*
 * Opens the named SharedPreferences on the IO dispatcher and stores them in a RatingPreferences
 * instance; InitPrefsCoroutine wraps that call as a coroutine body.
 */
package app.prefs

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RatingPreferences.initPrefs(
    context: Context,
    getAppName: String,
    appMode: Int
) {
    // The field is set only after the IO call returns, so readers before then see its earlier
    // value.
    this@initPrefs.preferences = withContext(Dispatchers.IO) {
        context.getSharedPreferences(getAppName, appMode)
    }
}

/**
 * [initPrefs] on [preferences], as a coroutine body.
 */
class InitPrefsCoroutine(
    private val preferences: RatingPreferences,
    private val context: Context,
    private val name: String,
    private val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = preferences.initPrefs(context, name, mode)
}

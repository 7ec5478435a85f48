package app.ads

import android.util.Log

/**
 * The ads code's log.
 */
object jLog {
    private const val TAG = "Ads"

    fun w(message: String) {
        Log.w(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }
}

package app.ads.sdk.custom

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports a tap on a custom ad through [onClick], then opens [uri] as [type] says: the store page
 * of the app it names, the page inside the app, or the page in another app.
 */
class ActionClickListener(
    private val uri: String,
    private val onClick: () -> Unit,
    private val type: ActionType,
    private val view: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        onClick()
        val context = view.context
        when (type) {
            ActionType.OPEN_APP_PLAY_STORE -> try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$uri")))
            } catch (e: ActivityNotFoundException) {
                open("https://play.google.com/store/apps/details?id=$uri")
            }
            ActionType.OPEN_URL_EXTERNAL -> open(uri)
            ActionType.OPEN_URL_IN_APP -> Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
                setContentView(WebView(context).apply {
                    webViewClient = WebViewClient()
                    loadUrl(uri)
                })
            }.show()
        }
    }

    private fun open(url: String) {
        try {
            view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ignored: ActivityNotFoundException) {
        }
    }
}

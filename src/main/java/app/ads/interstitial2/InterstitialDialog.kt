package app.ads.interstitial2

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast
import app.ads.interstitial.InterstitialAdController
import com.welleza.dls.R
import e.b.c.g_2
import e.l.a.c_2
import e.l.a.j
import e.l.a.k

class InterstitialDialog : c_2() {
    var adView: View? = null
    var dismissListener: InterstitialAdController.InterstitialListener? = null
    /**
     * Back presses left before the key closes the dialog. At 1 the first press closes it; at 2 the
     * first press shows a toast and the second closes it.
     */
    var backPressCount = 1
    override fun G(savedInstanceState: Bundle?) {
        super.G(savedInstanceState)
        c0 = false
        val dialog = f0
        if (dialog != null) {
            dialog.setCancelable(false)
        }
        a0 = 0
        b0 = R.style.FullScreenDialogTheme
    }

    override fun g0(savedInstanceState: Bundle?): Dialog {
        // Without an ad view the dialog gets no ad container and no back-key handling.
        if (adView == null) {
            val activity = f()!!
            return g_2.a(
                activity,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen
            ).a()
        }
        val activity = f()!!
        val inflater = activity.layoutInflater
        val view: RelativeLayout = inflater.inflate(R.layout.container_custom_interstitial, null) as RelativeLayout
        if (adView != null) {
            // A view can have only one parent, and addView throws if it is still attached
            // elsewhere.
            val parent = adView!!.parent as RelativeLayout?
            parent?.removeView(adView)
        }
        // Index 0 puts the ad beneath the container's own views, so they draw over it.
        view.addView(adView, 0)
        adView!!.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        val closeBtn = view
            .findViewById<ImageButton>(R.id.amBtnDialogInterstitialClose)
        closeBtn.setOnClickListener {
            try {
                f0(true, false)
            } catch (ignored: IllegalStateException) {
            }
        }
        val activity2 = f()!!
        val theme: Int = g_2.c(
            activity2,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        val dialogThemeContext = ContextThemeWrapper(activity2, theme)
        val themedInflater = dialogThemeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val builder = g_2.a(
            f()!!,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        // Use the ad container as the dialog's content view
        builder.a.p = view
        val dialog: g_2 = builder.a()
        // Back key only closes the dialog once the allowed number of presses is used up
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Counting only ACTION_UP makes one press decrement once. The isShowing check
                // stops counting after dismissal has begun.
                if (event.action == KeyEvent.ACTION_UP && dialog.isShowing) {
                    --backPressCount
                    if (backPressCount < 1) {
                        try {
                            f0(true, false)
                        } catch (ignored: IllegalStateException) {
                        }
                    } else {
                        Toast.makeText(
                            f()!!,
                            R.string.am_press_again_to_exit,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                return@OnKeyListener true
            } else {
                // Every key is consumed, so no key reaches the dialog's default handling.
                return@OnKeyListener true
            }
        })
        return dialog
    }

    override fun h0(manager: j, tag: String?) {
        try {
            val t = e.l.a.a(manager as k)
            t.d(0, this, tag, 1)
            t.c()
        } catch (ignored: IllegalStateException) {
        }
    }

    override fun J() {
        super.J()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Notified after the superclass has handled the dismissal.
        if (dismissListener != null) {
            dismissListener!!.onDismiss()
        }
    }
}

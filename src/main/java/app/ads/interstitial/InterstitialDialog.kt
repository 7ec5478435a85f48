/*
 * Hosts a ready-made ad view inside a full-screen, non-cancelable dialog that closes through its
 * close button or the back key. The caller sets adView and optionally dismissListener before
 * showing. onCreateDialog moves the ad view into a layout container and wires the close button and
 * back-key handling. show adds the fragment with a state-loss-tolerant commit, and onDismiss
 * reports the close to the listener.
 */
package app.ads.interstitial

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
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

class InterstitialDialog : DialogFragment() {
    /**
     * Must be set before the dialog is created; when it is null, onCreateDialog returns an empty
     * full-screen dialog.
     */
    @JvmField var adView: View? = null
    var dismissListener: InterstitialAdController.InterstitialListener? = null
    /**
     * Number of back-key releases needed to close. With 1 the first release closes the dialog;
     * with 2 the first shows a toast and the second closes.
     */
    var backPressCount = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside touches do not cancel the dialog on their own, so the key listener
        // below decides when back closes it.
        isCancelable = false
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (adView == null) {
            val activity = requireActivity()
            return AlertDialog.Builder(
                activity,
                android.R.style.Theme_Black_NoTitleBar_Fullscreen
            ).create()
        }
        val activity = requireActivity()
        val inflater = activity.layoutInflater
        val view: RelativeLayout = inflater.inflate(R.layout.container_custom_interstitial, null) as RelativeLayout
        if (adView != null) {
            // A view can have only one parent, so it is detached from any earlier container before
            // addView; otherwise addView throws.
            val parent = adView!!.parent as RelativeLayout?
            parent?.removeView(adView)
        }
        // Index 0 draws the ad first, beneath the container's other children such as the close
        // button.
        view.addView(adView, 0)
        adView!!.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        val closeBtn = view
            .findViewById<ImageButton>(R.id.amBtnDialogInterstitialClose)
        closeBtn.setOnClickListener {
            try {
                // Allowing state loss lets the close work even after the activity has saved its
                // state.
                dismissAllowingStateLoss()
            } catch (ignored: IllegalStateException) {
            }
        }
        val activity2 = requireActivity()
        val theme: Int = android.R.style.Theme_Black_NoTitleBar_Fullscreen
        val dialogThemeContext = ContextThemeWrapper(activity2, theme)
        val themedInflater = dialogThemeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val builder = AlertDialog.Builder(
            requireActivity(),
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        // Use the ad container as the dialog's content view
        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        // Back key only closes the dialog once the allowed number of presses is used up
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Only the key release counts, so one press (down plus up) decrements the counter
                // once.
                if (event.action == KeyEvent.ACTION_UP && dialog.isShowing) {
                    --backPressCount
                    if (backPressCount < 1) {
                        try {
                            dismissAllowingStateLoss()
                        } catch (ignored: IllegalStateException) {
                        }
                    } else {
                        Toast.makeText(
                            requireActivity(),
                            R.string.am_press_again_to_exit,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Every key event is consumed, whether or not it is back, so no key reaches the
                // default dialog handling.
                return@OnKeyListener true
            } else {
                return@OnKeyListener true
            }
        })
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Adds the fragment with a state-loss-tolerant commit; if it still throws
            // IllegalStateException, the dialog is silently not shown.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (dismissListener != null) {
            // Runs after the base dismissal, whichever path closed the dialog.
            dismissListener!!.onDismiss()
        }
    }
}

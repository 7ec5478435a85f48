/*
 * Shows a guide's name, image and description from the launching intent, and may send the back
 * action through an interstitial ad before finishing. onCreate reads the "KeyTimesOpen" flag
 * first, and that flag decides both the ad placement list and how a back press behaves. Every exit
 * returns RESULT_OK with a "mustOpenNext" extra, which is true only when onResult reports the ad
 * was not shown.
 */
package com.welleza.dls.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.ads.callback.ResultListener
import app.ads.placement.AdPlacement
import app.ads.activity.AdActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import app.guide.model.Guide
import com.welleza.dls.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuideDetailsActivity : AdActivity(R.layout.activity_guide_details), ResultListener {

    private var timesOpen = false
    /**
     * Stays false unless onResult runs, so a back press without the flag always reports false.
     */
    private var mustOpenNext = false

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // The interstitial is only requested when the screen was opened with "KeyTimesOpen".
    override fun getAdItems(): List<AdPlacement> {
        return if (timesOpen) listOf(AdPlacement("IA_GUIDE_DETAILS", listener = this)) else emptyList()
    }

    /**
     * Called both as the ad callback and directly when adManager is null, so a missing manager
     * counts as an ad not shown.
     */
    override fun onResult(adTag: String, shown: Boolean) {
        mustOpenNext = !shown
        setResult(RESULT_OK, Intent().apply { putExtra("mustOpenNext", mustOpenNext) })
        finish()
    }

    override fun onBackPressed() {
        if (timesOpen) {
            // Copied to a local so the null check and the call use the same value.
            val manager = adManager
            if (manager != null) {
                manager.showInterstitial(this)
            } else {
                onResult("interstitial", false)
            }
        } else {
            setResult(RESULT_OK, Intent().apply { putExtra("mustOpenNext", mustOpenNext) })
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so timesOpen is already set while the base class runs its
        // setup.
        timesOpen = intent.getBooleanExtra("KeyTimesOpen", false)
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        val guide = intent.getSerializableExtra("KeyGuide") as Guide?
        guide?.let {
            title = it.name

            // Glide's blocking get runs on the IO dispatcher. Any failure yields null, which
            // clears the image. The result is applied back on the main thread that lifecycleScope
            // uses.
            lifecycleScope.launch {
                val drawable: Drawable? = withContext(Dispatchers.IO) {
                    try {
                        val context: Context = this@GuideDetailsActivity
                        val target = Glide.with(context)
                            .load(it.imgName)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        return@withContext target.get()
                    } catch (_: Exception) {
                        null
                    }
                }
                findViewById<ImageView>(R.id.img).setImageDrawable(drawable)
            }

            findViewById<TextView>(R.id.desc).text = it.desc
        }
    }
}

/*
 * Inflates a star button layout into this frame and lets callers show or hide its full-star image
 * by alpha, returning the view so calls can be chained.
 */
package app.ui.starbutton

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.welleza.dls.R

class StarButtonView(context: Context) :  FrameLayout(context) {


        init {
            // Inflate the layout
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing true attaches the inflated views to this frame, so findViewById below can
            // find fullStarImage.
            inflater.inflate(R.layout.star_button_layout, this, true)
        }

        // Method to set the alpha of the full star
        fun setFullStarAlpha(alpha: Boolean): StarButtonView {
            val view = findViewById<AppCompatImageView>(R.id.fullStarImage)
            // True gives alpha 1 and false gives 0; the image stays in the layout either way.
            view.alpha = if (alpha) 1f else 0f
            return this
        }

}

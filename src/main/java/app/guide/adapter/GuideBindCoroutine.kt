package app.guide.adapter

import app.guide.model.Guide
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ListGuideAdapter.ViewHolder.bindGuideImage(item: Guide) {
    // get() blocks, so the load runs on the IO dispatcher.
    val drawable = withContext(Dispatchers.IO) {
        val context = img.context
        try {
            // Load synchronously at the image's original size
            Glide.with(context)
                .load(item.imgName)
                .submit(
                    Int.MIN_VALUE,
                    Int.MIN_VALUE
                )
                .get()
        } catch (e: Exception) {
            // Any failure gives null, so the image is cleared.
            null
        }
    }
    img.setImageDrawable(drawable)
}

/*
 * Loads a guide's image through Glide on the IO dispatcher and sets it on the holder's image view;
 * GuideBindCoroutine wraps that call as a coroutine body.
 */
package app.guide.adapter

import app.guide.model.Guide
import com.bumptech.glide.Glide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GuideAdapter.GuideViewHolder.bindGuideImage(item: Guide) {
    val drawable = withContext(Dispatchers.IO) {
        val context = image.context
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
            // Any load failure becomes null, so the view's drawable is cleared instead of the
            // exception propagating.
            null
        }
    }
    // Runs on the caller's dispatcher again once withContext returns.
    image.setImageDrawable(drawable)
}

/**
 * [bindGuideImage] on [holder], as a coroutine body.
 */
class GuideBindCoroutine(
    private val holder: GuideAdapter.GuideViewHolder,
    private val guide: Guide,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = holder.bindGuideImage(guide)
}

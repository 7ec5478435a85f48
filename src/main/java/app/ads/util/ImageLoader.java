package app.ads.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welleza.dls.R;

import org.jetbrains.annotations.NotNull;

public final class ImageLoader {

    /**
     * Loads media into imageView, with R.drawable.ic_default_ad passed as the default image.
     */
    public static final void loadImage(@NotNull ImageView imageView, @NotNull String media) {
        // Glide picks the transformation from the view's scale type and the target from the
        // requested class.
        Glide.with(imageView.getContext()).load(media).placeholder(R.drawable.ic_default_ad).into(imageView);
    }
}

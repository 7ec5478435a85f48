package app.ads.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import c.d.a.g_2;
import c.d.a.g_2$a;
import c.d.a.h_2;
import c.d.a.l.w.c.i_2;
import c.d.a.l.w.c.l;
import c.d.a.l.w.c.q;
import c.d.a.p.i.e_2;
import c.d.a.r.j;

import com.welleza.dls.R;

import org.jetbrains.annotations.NotNull;

public final class ImageLoader {

    /**
     * Loads media into imageView, with R.drawable.ic_default_ad passed as the default image.
     */
    public static final void loadImage(@NotNull ImageView imageView, @NotNull String media) {
        h_2 requestManager = c.d.a.b_2.d(imageView.getContext());
        g_2 request = new g_2(requestManager.e_4, requestManager, Drawable.class, requestManager.f);
        request.J = media;
        request.M = true;
        c.d.a.p.a withDefaultImage = request.e(R.drawable.ic_default_ad);
        g_2 builder = (g_2) withDefaultImage;
        j.a();
        // options starts as builder itself, so without a matching scale type the request keeps its
        // own settings.
        c.d.a.p.a options = builder;
        // Apply a transformation that follows the view's scale type
        if (!c.d.a.p.a.f(builder.e, 2048) && builder.r && imageView.getScaleType() != null) {
            // The lookup table maps the scale type to cases 1 to 6. Cases 2 and 6 apply the same
            // transformation, as do 3 to 5. Any other value leaves options unchanged.
            switch (g_2$a.$SwitchMap$android$widget$ImageView$ScaleType[imageView.getScaleType().ordinal()]) {
                case 1:
                    options = builder.b_5().g(l.c_4, new i_2());
                    break;
                case 2:
                    options = builder.b_5().g(l.b, new c.d.a.l.w.c.j());
                    options.C = true;
                    break;
                case 3:
                case 4:
                case 5:
                    options = builder.b_5().g(l.a, new q());
                    options.C = true;
                    break;
                case 6:
                    options = builder.b_5().g(l.b, new c.d.a.l.w.c.j());
                    options.C = true;
                    break;
                default:
                    break;
            }
        }
        // The target follows the class the request transcodes to. Bitmap gets one target type and
        // any Drawable subtype another.
        Class<?> transcodeClass = builder.G;
        e_2 target;
        if (Bitmap.class.equals(transcodeClass)) {
            target = new c.d.a.p.i.b_2(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                // Any other transcode class has no ImageView target here, so this throws instead
                // of loading.
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new c.d.a.p.i.d_2(imageView);
        }
        // Starts the load into target with the options chosen for the scale type.
        builder.s(target, null, options, c.d.a.r.e_2.a);
    }
}

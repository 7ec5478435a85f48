package app.ads;

import app.ads.interstitial.InterstitialAdController;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The callback only ever receives false here. After a successful show nothing is reported, so
 * callers must not wait for true.
 */
public final class SplashLoadHandler extends Lambda<Unit> implements Function1<Boolean, Unit>
{
    public final InterstitialAdController ad;
    public final Function1 callback;

    public SplashLoadHandler(InterstitialAdController ad, Function1 callback) {
        super(1);

        this.ad = ad;
        this.callback = callback;
    }

    // Callback for a splash interstitial ad load
    @Override
    public Unit invoke(Boolean loaded) {
        if (loaded) {
            // The custom splash ad was loaded, but could not be built.
            if (!this.ad.show()) {
                this.callback.invoke(Boolean.FALSE);
            }
        } else {
            // The custom splash ad failed to load.
            this.callback.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Handles the load result of a custom interstitial. A failed load may switch the placement to the
 * PAID source and reload it through InterstitialManager.loadAd. The tag's controller entry is then
 * cleared. A successful load does nothing.
 */
package app.ads;

import app.ads.model.Ad;
import app.ads.placement.AdPlacement;
import app.ads.policy.ShowFrequency;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadFailureHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final app.ads.model.AdPlacement placement;
    public final Ad adData;
    public final AdPlacement config;
    public final InterstitialManager outer;

    public LoadFailureHandler(InterstitialManager outer, AdPlacement pr, Ad adData, app.ads.model.AdPlacement placement) {
        super(1);
        this.outer = outer;
        this.config = pr;
        this.adData = adData;
        this.placement = placement;

    }

    @Override
    public Unit invoke(Boolean loaded) {
        if (!loaded) {
            // A custom ad that failed to load is replaced by a paid one, if its show frequency allows it.
            if (this.config.adSourceType == InterstitialManager.AdSourceType.SYSTEM && ShowFrequency.ALWAYS != this.adData.frequency) {
                AdPlacement config = this.config;
                InterstitialManager.AdSourceType paid = InterstitialManager.AdSourceType.PAID;
                // The shared placement object is changed in place. This fallback cannot run twice
                // for it, because the check above requires SYSTEM.
                config.adSourceType = paid;
                outer.loadAd(config);
            }

            // This runs even after the fallback reload. It stores null rather than removing the
            // key, so showInterstitial finds no controller and takes the paid path.
            outer.adWrappers.put(config.adTag, null);
        }

        return Unit.INSTANCE;
    }
}

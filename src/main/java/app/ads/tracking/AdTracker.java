/*
 * Decides whether an ad is due to be shown from its frequency rule and stored counters, and writes
 * display records back to the ads table. Every write opens a writable handle through
 * AdsDatabase.withDatabase and passes one of the database block classes.
 */
package app.ads.tracking;

import app.ads.database.AdsDatabase;
import app.ads.database.IncrementDisplayCount;
import app.ads.database.IncrementEachCounter;
import app.ads.database.UpdateDisplayTime;
import app.ads.model.Ad;
import app.ads.model.AdPlacement;
import app.ads.policy.ShowFrequency;

public final class AdTracker {
    public final AdsDatabase database;

    public AdTracker(AdsDatabase db) {
        database = db;
    }

    public final void markAdDisplayed(final AdPlacement placement) {
        database.withDatabase(false, new UpdateDisplayTime(placement.adName));
    }
    public final void onCustomDisplayed(final AdPlacement placement) {
        database.withDatabase(false, new IncrementDisplayCount("custom_displayed", placement.adName));
    }
    public final void onFanDisplayed(final AdPlacement placement) {
        database.withDatabase(false, new IncrementDisplayCount("fan_displayed", placement.adName));
    }

    public final void setEachCounter(final Ad ad, final int counter) {
        database.withDatabase(false, new IncrementEachCounter(counter, ad.adName));
    }

    /**
     * Returns false for a null ad or a null frequency; the EACH rule also writes the updated
     * counter back as a side effect.
     */
    public final boolean shouldShowAd(final Ad ad) {
        ShowFrequency frequency = ad != null ? ad.frequency : null;
        if (frequency == ShowFrequency.EACH) {
            int each = ad.frequencyEach;
            // A period of 1 or less never shows.
            if (each <= 1)
                return false;
            // Example with frequencyEach 3 and a stored counter of 0: the first two calls store 1
            // and 2 and return false, then the third reaches 3, stores 0 and returns true. The
            // count comes from the Ad passed in, so each call needs an Ad freshly read from the
            // database.
            int counter = ad.eachCounter + 1;
            if (counter < each) {
                setEachCounter(ad, counter);
                return false;
            }
            setEachCounter(ad, 0);
        }
        else {
            if (frequency == null)
                return false;
            // Cases follow the declaration order of ShowFrequency.
            switch (frequency.ordinal()) {
                // Shown every time.
                case 1:
                    break;
                case 2:
                    // Shown until the custom_displayed flag is set.
                    if (ad.customDisplayed)
                        return false;
                    break;
                case 3:
                    // Shown only once the fan or admob flag is set, and only while the custom flag
                    // is not set.
                    if ((!ad.fanDisplayed && !ad.admobDisplayed) || ad.customDisplayed)
                        return false;
                    break;
                case 4: {
                    long now = System.currentTimeMillis();
                    // Shown again only after one day (86400000 ms) has passed.
                    if (ad.displayTime != 0L && now - ad.displayTime < 86400000L)
                        return false;
                    break;
                }
                // Every other ordinal, including 0, never shows.
                default:
                    return false;
            }
        }
        return true;
    }
}

/*
 * Checks AdTracker.shouldShowAd against each ShowFrequency, using ads from the ad helper that
 * differ only in frequency, the two shown flags and the last display time. A null ad or a null
 * frequency means the ad is not shown. The each rule is then tested on rows stored in AdsDatabase,
 * since its counter is read back from the database between calls.
 */
package app.ads.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.ads.database.AdsDatabase;
import app.ads.database.InsertAds;
import app.ads.model.Ad;
import app.ads.policy.ShowFrequency;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {
    /**
     * Fills the frequency, the custom shown flag, the paid shown flag and the display time; every
     * other constructor argument is fixed.
     */
    private static Ad ad(ShowFrequency frequency, boolean customShown, boolean paidShown, long displayTime) {
        return new Ad("A", "", frequency, 0, customShown, paidShown, false, displayTime, 0, null, "a", "p");
    }

    @Test
    public void frequencyRulesDecideWhetherTheCustomAdShows() {
        AdsDatabase.instance = null;
        AdsDatabase database = AdsDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        AdTracker tracker = new AdTracker(database);
        long hour = 3_600_000L;
        long now = System.currentTimeMillis();

        assertTrue(tracker.shouldShowAd(ad(ShowFrequency.ALWAYS, true, true, now)));
        assertTrue(tracker.shouldShowAd(ad(ShowFrequency.ONCE, false, false, 0)));
        assertFalse(tracker.shouldShowAd(ad(ShowFrequency.ONCE, true, false, 0)));
        // The three ONCE_AFTER cases show the ad only when the paid ad has been shown and the
        // custom one has not.
        assertFalse(tracker.shouldShowAd(ad(ShowFrequency.ONCE_AFTER, false, false, 0)));
        assertTrue(tracker.shouldShowAd(ad(ShowFrequency.ONCE_AFTER, false, true, 0)));
        assertFalse(tracker.shouldShowAd(ad(ShowFrequency.ONCE_AFTER, true, true, 0)));
        assertTrue(tracker.shouldShowAd(ad(ShowFrequency.DAILY, false, false, 0)));
        // With the custom flag set, a display 1 hour ago hides a DAILY ad and one 25 hours ago
        // shows it again, so the wait lies above 1 hour and at most 25.
        assertFalse(tracker.shouldShowAd(ad(ShowFrequency.DAILY, true, false, now - hour)));
        assertTrue(tracker.shouldShowAd(ad(ShowFrequency.DAILY, true, false, now - 25 * hour)));
        assertFalse(tracker.shouldShowAd(ad(ShowFrequency.NONE, false, false, 0)));
        assertFalse(tracker.shouldShowAd(ad(null, false, false, 0)));
        assertFalse(tracker.shouldShowAd(null));

        // "each 3": hidden twice while the stored counter climbs, shown the third time with the counter reset.
        database.withDatabase(false, new InsertAds(List.of(
                new Ad("E", "", null, 3, false, false, false, 0L, 0, "each", "e", "p"),
                new Ad("E1", "", null, 1, false, false, false, 0L, 0, "each", "e1", "p"))));
        boolean[] shown = new boolean[3];
        int[] counters = new int[3];
        // Each pass reads E from the database again, so it picks up the counter that shouldShowAd
        // stored on the previous call.
        for (int i = 0; i < 3; i++) {
            shown[i] = tracker.shouldShowAd(database.getAd("E"));
            counters[i] = database.getAd("E").eachCounter;
        }
        assertEquals("[false, false, true]", Arrays.toString(shown));
        assertEquals("[1, 2, 0]", Arrays.toString(counters));
        assertFalse(tracker.shouldShowAd(database.getAd("E1")));
    }
}

package app.ads.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ads.model.Ad;
import app.ads.policy.ShowFrequency;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsDatabaseTest {
    @Test
    public void insertedAdsReadBackByNameAndAReinsertUpdatesButKeepsTheDisplays() {
        AdsDatabase.instance = null;
        AdsDatabase database = AdsDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        database.withDatabase(false, new InsertAds(List.of(
                new Ad("IA_GUIDE_LIST", "icon.png", null, 0, true, true, true, 5L, 7, "always", "guide_list_drills", "p1"),
                new Ad("IA_GUIDE_DETAILS", "", null, 3, false, false, false, 0L, 0, "each", "guide_details_tactics", "p2"),
                new Ad("SPLASH", "", null, 0, false, false, false, 0L, 0, "weekly", "splash_playbook", "p3"))));

        Ad list = database.getAd("IA_GUIDE_LIST");
        assertEquals("icon.png guide_list_drills p1 ALWAYS", list.icon + " " + list.adCode + " " + list.adValue + " " + list.frequency);
        assertFalse(list.customDisplayed || list.fanDisplayed || list.admobDisplayed);
        assertEquals(0L, list.displayTime + list.eachCounter);
        Ad details = database.getAd("IA_GUIDE_DETAILS");
        assertEquals(ShowFrequency.EACH, details.frequency);
        assertEquals(3, details.frequencyEach);
        assertNull(database.getAd("SPLASH").frequency);
        assertNull(database.getAd("BANNER"));

        database.withDatabase(false, new IncrementDisplayCount("custom_displayed", "IA_GUIDE_LIST"));
        database.withDatabase(false, new InsertAds(List.of(
                new Ad("IA_GUIDE_LIST", "icon.png", null, 0, false, false, false, 0L, 0, "daily", "guide_list_drills", "p9"))));
        Ad updated = database.getAd("IA_GUIDE_LIST");
        assertEquals("p9 DAILY", updated.adValue + " " + updated.frequency);
        assertTrue(updated.customDisplayed);
    }
}

/*
 * Feeds ParseAdsResponse a statuses answer whose fields hold JSON null or the text null in
 * different cases, and checks that the callback, the shared preferences and the stored ad all see
 * empty strings instead. The database singleton is cleared before the test so getInstance builds a
 * new one for this activity. The callback result arrives later, so the test waits with
 * TestSupport.waitFor until the list is filled.
 */
package app.ads.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.database.AdsDatabase;
import app.ads.model.Ad;

import com.welleza.dls.TestSupport;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigureAdsCoroutineTest {
    @Before
    public void resetDatabase() {
        AdsDatabase.instance = null;
    }

    @Test
    public void nullTextInStatusesAnswerReadsAsEmpty() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Object> result = new ArrayList<>();
        new ParseAdsResponse(new AdApi(activity), activity, (alive, service, splash) -> {
            result.add(alive);
            result.add(service);
            result.add(splash);
            return Unit.INSTANCE;
        }).invoke(new JSONObject("{\"adService\":null,\"adSplash\":true,\"ads\":[{\"adCode\":\"NULL\","
                + "\"adValue\":\"null\",\"enabled\":true,\"ad\":{\"code\":\"Null\",\"icon\":null}}]}"));
        TestSupport.waitFor("the statuses answer to be handled", () -> !result.isEmpty());

        // The two booleans pass through unchanged while the null adService comes out as the empty
        // string.
        assertEquals(List.of(true, "", true), result);
        // The enabled flag is stored under the ad's code, and that code was read as empty, so true
        // is found under the empty key.
        assertTrue(activity.getSharedPreferences("AdsManager", Context.MODE_PRIVATE).getBoolean("", false));
        // The row is found by the empty code because adCode NULL, adValue null and the null icon
        // were each read as empty text, whatever their case.
        Ad ad = AdsDatabase.Companion.getInstance(activity).getAd("");
        assertEquals("", ad.adCode);
        assertEquals("", ad.adValue);
        assertEquals("", ad.icon);
    }
}

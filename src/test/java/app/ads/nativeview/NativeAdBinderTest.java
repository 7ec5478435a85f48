/*
 * Checks that NativeAdBinder.inflateNativeAd returns a view for a complete ad description and null
 * when the media list is empty, the first translation has no adTitle, or the action type is not
 * one it accepts. Each rejected case starts from a fresh adJson copy and changes exactly one
 * field, so a null result can be put down to that field alone.
 */
package app.ads.nativeview;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import app.ads.model.Ad;
import app.ads.network.AdApi;

import com.welleza.dls.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeAdBinderTest {
    /**
     * Builds a new object on every call, so a test can change one copy without touching the
     * others. The object holds one media entry, one translation with a title, and an action type
     * the binder accepts.
     */
    private static JSONObject adJson() throws Exception {
        return new JSONObject("{\"medias\":[{\"media\":\"\"}],\"translations\":[{\"adTitle\":\"Skill Drills Pack\"}],"
                + "\"icon\":\"\",\"actionUri\":\"http://127.0.0.1/drills\",\"actionType\":\"open_url_external\"}");
    }

    @Test
    public void adsWithoutMediaOrTitleOrWithAnUnknownActionTypeAreRejected() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdApi api = new AdApi(activity);
        Ad ad = new Ad("IA_GUIDE_LIST", "", null, 0, false, false, false, 0L, 0, "always", "guide_list_drills", "p1");
        int layout = R.layout.layout_custom_interstitial;
        assertNotNull(NativeAdBinder.inflateNativeAd(api, activity, layout, ad, adJson()));

        // put replaces the single media entry with an empty array and leaves the title and action
        // as they were.
        JSONObject noMedia = adJson().put("medias", new JSONArray());
        JSONObject noTitle = adJson();
        noTitle.getJSONArray("translations").getJSONObject(0).remove("adTitle");
        JSONObject unknownAction = adJson().put("actionType", "open_url_somewhere");
        assertNull(NativeAdBinder.inflateNativeAd(api, activity, layout, ad, noMedia));
        assertNull(NativeAdBinder.inflateNativeAd(api, activity, layout, ad, noTitle));
        assertNull(NativeAdBinder.inflateNativeAd(api, activity, layout, ad, unknownAction));
    }
}

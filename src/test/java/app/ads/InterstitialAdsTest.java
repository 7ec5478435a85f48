package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import adserver.AdServer;

import app.ads.activity.AdActivity;
import app.ads.database.AdsDatabase;
import app.ads.database.InsertAds;
import app.ads.interstitial.InterstitialAdController;
import app.ads.interstitial.LifecycleHandler;
import app.ads.interstitial.InterstitialDialog;
import app.ads.model.Ad;
import app.ads.network.AdApi;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.facebook.ads.InterstitialAd;
import com.welleza.dls.R;
import com.welleza.dls.TestSupport;
import com.welleza.dls.view.activity.GuideDetailsActivity;
import com.welleza.dls.view.activity.GuideListActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AdServer server;

    @Before
    public void setUp() throws Exception {
        AdsDatabase.instance = null;
        AdApi.requestQueue = null;
        server = AdServer.start(0, Paths.get("stubs/adserver/ads.json"));
    }

    @After
    public void tearDown() {
        if (AdApi.requestQueue != null) {
            AdApi.requestQueue.stop();
        }
        server.stop();
    }

    /** Saves the Audience Network service, the ad key's flag, the ad server client (if asked) and the stored ad. */
    private void prepare(boolean enabled, boolean client, String adName, String adCode, String frequency, String adValue) {
        app.getSharedPreferences("AdsManager", Context.MODE_PRIVATE).edit()
                .putString("KeyAdServiceName", "FACEBOOK_AUDIENCE_NETWORK").putBoolean(adName, enabled).commit();
        if (client) {
            app.getSharedPreferences("ServerPrefs", Context.MODE_PRIVATE).edit().putString("KeyUrl", server.url())
                    .putString("KeyCredential", "{\"appCode\":\"a\",\"apiKey\":\"k\"}").commit();
        }
        AdsDatabase.Companion.getInstance(app).withDatabase(false, new InsertAds(List.of(
                new Ad(adName, "", null, 0, false, false, false, 0L, 0, frequency, adCode, adValue))));
    }

    private Intent listIntent() {
        return new Intent(app, GuideListActivity.class).putExtra("KeyActionName", "Gameplay");
    }

    private static InterstitialAdController customLoaded(AdActivity screen) {
        TestSupport.waitFor("the custom ad to load", () -> screen.adManager.adWrappers.get("interstitial") instanceof InterstitialAdController
                && ((InterstitialAdController) screen.adManager.adWrappers.get("interstitial")).dialogShown);
        return (InterstitialAdController) screen.adManager.adWrappers.get("interstitial");
    }

    private static InterstitialAd paidLoaded(AdActivity screen) {
        TestSupport.waitFor("the paid ad to load", () -> screen.adManager.loadedAds.get("interstitial") != null
                && ((InterstitialAd) screen.adManager.loadedAds.get("interstitial")).isAdLoaded());
        return (InterstitialAd) screen.adManager.loadedAds.get("interstitial");
    }

    private static Dialog shownCustomDialog(AdActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialDialog dialog = (InterstitialDialog) screen.getSupportFragmentManager()
                .findFragmentByTag(InterstitialAdController.class.getName());
        assertTrue(dialog.getDialog().isShowing());
        return dialog.getDialog();
    }

    /** Idles the main looper for a while, for checks that nothing more happens. */
    private static void settle() {
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    @Test
    public void customAdLoadsOnTheListShowsOnBackWithImpressionAndClosingFinishesTheScreen() {
        prepare(true, true, "IA_GUIDE_LIST", "guide_list_drills", "always", "placement-1");
        GuideListActivity screen = Robolectric.buildActivity(GuideListActivity.class, listIntent()).setup().get();
        InterstitialAdController loaded = customLoaded(screen);

        screen.onBackPressed();
        Dialog dialog = shownCustomDialog(screen);
        TestSupport.waitFor("the impression", () -> server.count("impression", "IA_GUIDE_LIST") == 1);
        TestSupport.waitFor("the custom display record", () -> screen.adManager.storage.getAd("IA_GUIDE_LIST").customDisplayed);
        assertFalse(screen.isFinishing());

        dialog.findViewById(R.id.amBtnDialogInterstitialClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        Object reloaded = screen.adManager.adWrappers.get("interstitial");
        assertTrue(reloaded instanceof InterstitialAdController && reloaded != loaded);
    }

    @Test
    public void customAdActionAndCarouselPageReportClicksAndOpenTheUrl() {
        prepare(true, true, "IA_GUIDE_LIST", "guide_list_drills", "always", "placement-1");
        GuideListActivity screen = Robolectric.buildActivity(GuideListActivity.class, listIntent()).setup().get();
        customLoaded(screen);
        screen.onBackPressed();
        Dialog dialog = shownCustomDialog(screen);

        dialog.findViewById(R.id.amAdAction).performClick();
        TestSupport.waitFor("the click", () -> server.count("click", "IA_GUIDE_LIST") == 1);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(server.url() + "/drills", opened.getDataString());

        ViewGroup pager = (ViewGroup) ((ViewGroup) dialog.findViewById(R.id.amCarousel)).getChildAt(0);
        pager.getChildAt(0).performClick();
        TestSupport.waitFor("the page click", () -> server.count("click", "IA_GUIDE_LIST") == 2);
        assertEquals(server.url() + "/drills", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void paidAdLoadsOnTheDetailsShowsOnBackIsRecordedAndReloadsOnDismiss() {
        prepare(true, false, "IA_GUIDE_DETAILS", "guide_details_tactics", "each", "placement-2");
        Intent intent = new Intent(app, GuideDetailsActivity.class).putExtra("KeyTimesOpen", true);
        GuideDetailsActivity screen = Robolectric.buildActivity(GuideDetailsActivity.class, intent).setup().get();
        InterstitialAd paid = paidLoaded(screen);

        screen.onBackPressed();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        TestSupport.waitFor("the paid display record", () -> screen.adManager.storage.getAd("IA_GUIDE_DETAILS").fanDisplayed);

        shown.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paid.isAdLoaded());
        assertTrue(screen.isFinishing());
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("mustOpenNext", true));
    }

    @Test
    public void nothingLoadsWhenTheFlagIsOffOrNoServiceIsSavedAndBackStillCloses() {
        prepare(false, true, "IA_GUIDE_DETAILS", "guide_details_tactics", "always", "placement-2");
        Intent intent = new Intent(app, GuideDetailsActivity.class).putExtra("KeyTimesOpen", true);
        GuideDetailsActivity flagOff = Robolectric.buildActivity(GuideDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor("the ad client", () -> flagOff.adManager.service != null);
        settle();
        assertTrue(flagOff.adManager.adWrappers.isEmpty() && flagOff.adManager.loadedAds.isEmpty());
        flagOff.onBackPressed();
        assertTrue(flagOff.isFinishing());
        assertTrue(shadowOf(flagOff).getResultIntent().getBooleanExtra("mustOpenNext", false));

        app.getSharedPreferences("AdsManager", Context.MODE_PRIVATE).edit()
                .remove("KeyAdServiceName").putBoolean("IA_GUIDE_DETAILS", true).commit();
        GuideDetailsActivity noService = Robolectric.buildActivity(GuideDetailsActivity.class, intent).setup().get();
        TestSupport.waitFor("the ad client", () -> noService.adManager.service != null);
        settle();
        assertTrue(noService.adManager.adWrappers.isEmpty() && noService.adManager.loadedAds.isEmpty());
    }

    @Test
    public void customAdThatFailsToLoadFallsBackToPaidUnlessShownAlways() {
        // The server knows no ad with this code, so the custom load fails.
        prepare(true, true, "IA_GUIDE_LIST", "retired_ad", "once", "placement-1");
        GuideListActivity once = Robolectric.buildActivity(GuideListActivity.class, listIntent()).setup().get();
        paidLoaded(once);
        assertNull(once.adManager.adWrappers.get("interstitial"));

        prepare(true, true, "IA_GUIDE_LIST", "retired_ad", "always", "placement-1");
        GuideListActivity always = Robolectric.buildActivity(GuideListActivity.class, listIntent()).setup().get();
        TestSupport.waitFor("the custom load to fail", () -> always.adManager.adWrappers.containsKey("interstitial")
                && always.adManager.adWrappers.get("interstitial") == null);
        settle();
        assertTrue(always.adManager.loadedAds.isEmpty());
    }

    @Test
    public void paidAdThatFailsOnASystemPlacementFallsBackToTheCustomAd() {
        // "none" keeps the placement on the paid network; the empty placement id makes that load fail.
        prepare(true, true, "IA_GUIDE_LIST", "guide_list_drills", "none", "");
        GuideListActivity screen = Robolectric.buildActivity(GuideListActivity.class, listIntent()).setup().get();
        customLoaded(screen);
    }

    @Test
    public void pauseAndResumeReachTheControllersAndDestroyCancelsRequestsAndDestroysPaidAds() {
        prepare(true, true, "IA_GUIDE_LIST", "guide_list_drills", "none", "placement-1");
        RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())); // never started
        List<Request<?>> queued = new ArrayList<>();
        queue.addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                queued.add(request);
            }
        });
        AdApi.requestQueue = queue;
        ActivityController<GuideListActivity> controller = Robolectric.buildActivity(GuideListActivity.class, listIntent()).setup();
        GuideListActivity screen = controller.get();
        InterstitialAd paid = paidLoaded(screen);
        int[] calls = new int[2];
        screen.adManager.adWrappers.put("other", new LifecycleHandler() {
            @Override
            public void onPause() {
                calls[0]++;
            }

            @Override
            public void onResume() {
                calls[1]++;
            }
        });

        controller.pause().resume();
        assertEquals(1, calls[0]);
        assertEquals(1, calls[1]);

        screen.adManager.service.clickAd(screen.adManager.storage.getAd("IA_GUIDE_LIST"));
        controller.pause().stop().destroy();
        assertTrue(queued.get(0).isCanceled());
        assertTrue(paid.isAdInvalidated());
    }
}

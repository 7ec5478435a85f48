/*
 * Robolectric tests of the launch's ad flow. Each test writes a .properties file whose ad_service
 * value the remote-config stub hands out through the "remote.config" system property. Most tests
 * also start a local AdServer on a temporary JSON data file. Each test then builds SplashActivity
 * and checks the outcome in shared preferences, the ads database, the server's counters and the
 * next started activity. Static ad singletons are reset before each test, and the property and
 * server are cleared after it. Most tests end by waiting for the splash screen to finish and open
 * MenuActivity.
 */
package com.welleza.dls.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import adserver.AdServer;

import app.ads.database.AdsDatabase;
import app.ads.interstitial.InterstitialAdController;
import app.ads.interstitial.InterstitialDialog;
import app.ads.model.Ad;
import app.ads.network.AdApi;

import com.welleza.dls.R;
import com.welleza.dls.TestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launch's ad flow with remote config set up, from SplashActivity on. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityAdFlowTest {
    /**
     * Status entry for the guide-list ad, enabled, with frequency "always". It has no medias or
     * translations, which AdServer's status answer does not copy anyway.
     */
    private static final String GUIDE_AD = "{\"adCode\":\"IA_GUIDE_LIST\",\"adValue\":\"v1\",\"enabled\":true,"
            + "\"ad\":{\"code\":\"guide_list\",\"icon\":\"i\",\"frequency\":\"always\",\"frequencyEach\":0}}";
    /**
     * Splash ad entry, disabled in its status, with a %s slot for the English title that
     * String.format fills. AdServer.send replaces "{server}" in the icon and media URLs with the
     * server's own address.
     */
    private static final String SPLASH_AD = "{\"adCode\":\"SPLASH\",\"adValue\":\"v3\",\"enabled\":false,"
            + "\"ad\":{\"code\":\"splash_playbook\",\"icon\":\"{server}/icon.png\",\"frequency\":\"daily\",\"frequencyEach\":0,"
            + "\"medias\":[{\"media\":\"{server}/splash.png\"}],\"translations\":[{\"language\":\"en\",\"adTitle\":\"%s\"}],"
            + "\"actionUri\":\"com.example.playbook\",\"actionType\":\"open_app_play_store\"}}";

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startServer; it stays null in tests that use no server, which is why tearDown
     * checks it.
     */
    private AdServer server;

    @Before
    public void resetSingletons() {
        // AdsDatabase.instance and AdApi.requestQueue are static, so without this reset a test
        // would reuse the previous test's database and queue.
        AdsDatabase.instance = null;
        if (AdApi.requestQueue != null) {
            AdApi.requestQueue.stop();
            AdApi.requestQueue = null;
        }
    }

    @After
    public void tearDown() {
        // PlatformApp.getInstance and ApplySettingsCall read this property, so it must not leak
        // into the next test.
        System.clearProperty("remote.config");
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the ad server stand-in on a data file with these statuses. */
    private String startServer(String adService, boolean adSplash, String... ads) throws Exception {
        // Writes the shape AdServer reads. For example, startServer("fan", false, GUIDE_AD) writes
        // {"adService":"fan","adSplash":false,"ads":[...]}.
        File data = dir.newFile();
        Files.writeString(data.toPath(), "{\"adService\":\"" + adService + "\",\"adSplash\":" + adSplash
                + ",\"ads\":[" + String.join(",", ads) + "]}");
        server = AdServer.start(0, data.toPath());
        return server.url();
    }

    /** Sets up remote config with this ad_service and launches the splash screen. */
    private SplashActivity launch(String adService) throws Exception {
        // newFile with a fixed name throws if the file already exists, so launch can be called
        // only once per test.
        File config = dir.newFile("remote.properties");
        Files.writeString(config.toPath(), "ad_service=" + adService + "\n");
        System.setProperty("remote.config", config.getPath());
        // setup() takes the activity through create, start, resume and visible before the test
        // looks at it.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void assertMenuOpened(SplashActivity splash) {
        // Waits for the activity to finish before reading the started intent, since the menu is
        // started as part of leaving the splash screen.
        TestSupport.waitFor("the splash screen to finish", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serverAnswerStoresAdsFlagsAndServiceTypeThenOpensMenu() throws Exception {
        // The remote value gets a trailing slash, but KeyUrl is compared with the bare url, so the
        // slash must be dropped when the address is stored.
        String url = startServer("fan", false, GUIDE_AD, String.format(SPLASH_AD, "Playbook"));
        SplashActivity splash = launch(url + "/");
        assertMenuOpened(splash);

        assertEquals(url, prefs("ServerPrefs").getString("KeyUrl", null));
        // A fixed placeholder credential; the server's answer holds no credential.
        assertEquals("{\"appCode\":\"YOUR_APP_ID\",\"apiKey\":\"YOUR_APP_KEY\"}",
                prefs("ServerPrefs").getString("KeyCredential", null));
        SharedPreferences ads = prefs("AdsManager");
        // Each ad's enabled flag is stored under its outer adCode. The defaults are opposite to
        // the expected values, so a missing key fails; for example, SPLASH defaults to true but
        // must read false.
        assertTrue(ads.getBoolean("IA_GUIDE_LIST", false));
        assertFalse(ads.getBoolean("SPLASH", true));
        assertEquals("FACEBOOK_AUDIENCE_NETWORK", ads.getString("KeyAdServiceName", null));
        // Looked up by the outer adCode IA_GUIDE_LIST, yet the stored Ad's adCode holds the inner
        // code "guide_list" and adValue holds "v1".
        Ad stored = AdsDatabase.Companion.getInstance(app).getAd("IA_GUIDE_LIST");
        assertEquals("guide_list", stored.adCode);
        assertEquals("v1", stored.adValue);
    }

    @Test
    public void invalidAddressClearsServerPrefsThenOpensMenuWithoutService() throws Exception {
        // Old values are committed first, so the empty result proves they were removed.
        prefs("ServerPrefs").edit().putString("KeyUrl", "http://old").putString("KeyCredential", "{}").commit();
        // A value that is not an address must clear ServerPrefs and leave the service name
        // UNAVAILABLE.
        SplashActivity splash = launch("not-an-address");
        assertMenuOpened(splash);

        assertTrue(prefs("ServerPrefs").getAll().isEmpty());
        assertEquals("UNAVAILABLE", prefs("AdsManager").getString("KeyAdServiceName", null));
    }

    @Test
    public void serverNotAliveErasesServerUrlThenOpensMenu() throws Exception {
        // The server is started only to get a real address and is then stopped, so the stored
        // KeyServerUrl points at a port it no longer answers on.
        String url = startServer("fan", false, GUIDE_AD);
        server.stop();
        prefs("AdsManager").edit().putString("KeyServerUrl", url).commit();
        SplashActivity splash = launch(url);
        assertMenuOpened(splash);

        assertFalse(prefs("AdsManager").contains("KeyServerUrl"));
    }

    @Test
    public void failedSettingsTaskShowsToastAndFinishesWithoutMenu() throws Exception {
        // The property is non-empty, so PlatformApp.getInstance still works, but the file doesn't
        // exist. ApplySettingsCall's FileInputStream therefore throws and the settings task fails.
        System.setProperty("remote.config", new File(dir.getRoot(), "missing.properties").getPath());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitFor("the splash screen to finish", splash::isFinishing);

        // The failure must show pf_sww as a toast and start no activity at all.
        assertEquals(app.getString(R.string.pf_sww), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void cachedSplashAdShowsInDialogAndCountsImpression() throws Exception {
        // An empty adService with adSplash true sends the flow down the splash-ad path, with the
        // title "Match Day Playbook".
        String url = startServer("", true, String.format(SPLASH_AD, "Match Day Playbook"));
        SplashActivity splash = launch(url);
        // The interstitial dialog fragment is found by the controller's class name used as its
        // tag.
        String tag = InterstitialAdController.class.getName();
        // Waits for the fragment and for exactly one impression POST that AdServer counted under
        // the key "impression SPLASH".
        TestSupport.waitFor("the splash ad dialog and its impression", () ->
                splash.getSupportFragmentManager().findFragmentByTag(tag) != null
                        && server.count("impression", "SPLASH") == 1);

        InterstitialDialog dialog = (InterstitialDialog) splash.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(dialog.getDialog().isShowing());
        TextView title = dialog.adView.findViewById(R.id.amAdTitle);
        assertEquals("Match Day Playbook", title.getText().toString());
        // While the ad is showing, the splash screen stays open instead of moving on to the menu.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void splashAdThatCannotBeShownGoesOnToServiceTypeAndMenu() throws Exception {
        // Formats in an empty title, for which the splash ad is expected not to show. The flow
        // must still store the service name and open the menu, and no impression may be counted.
        String url = startServer("fan", true, String.format(SPLASH_AD, ""));
        SplashActivity splash = launch(url);
        assertMenuOpened(splash);

        assertEquals("FACEBOOK_AUDIENCE_NETWORK", prefs("AdsManager").getString("KeyAdServiceName", null));
        assertEquals(0, server.count("impression", "SPLASH"));
    }
}

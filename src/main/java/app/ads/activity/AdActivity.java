/*
 * Base activity that shows a given layout, creates an InterstitialManager and passes lifecycle
 * events on to the ad objects that manager holds. In onCreate the manager is built with an
 * AdLoader callback. When that callback runs, it asks the manager to load each placement from
 * getAdItems. onPause and onResume forward to each non-null LifecycleHandler in adWrappers.
 * onDestroy cancels tagged network requests and destroys loaded Audience Network ads.
 */
package app.ads.activity;

import android.os.Bundle;

import app.ads.InterstitialManager;
import app.ads.interstitial.LifecycleHandler;
import app.ads.model.AdServiceType;
import app.ads.network.AdApi;
import app.ads.placement.AdPlacement;

import com.android.volley.RequestQueue;

import com.facebook.ads.Ad;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

public class AdActivity extends AppCompatActivity {

    /**
     * Layout resource given to setContentView in onCreate.
     */
    public final int layoutId;
    public InterstitialManager adManager;

    public AdActivity(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        adManager = new InterstitialManager(this, new AdLoader());
    }

    @Override
    public void onPause() {
        // Handlers are paused before super.onPause. onResume does the reverse: it calls super
        // first and then resumes them.
        if (adManager != null) {
            for (LifecycleHandler lifeCycleAware : adManager.adWrappers.values()) {
                if (lifeCycleAware != null) {
                    lifeCycleAware.onPause();
                }
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adManager != null) {
            AdApi adApi = adManager.service;
            if (adApi != null) {
                RequestQueue requestQueue = AdApi.requestQueue;
                if (requestQueue != null) {
                    // Queued requests are cancelled by the AdApi's contextClass tag. A null tag
                    // makes onDestroy throw before super.onDestroy runs.
                    Class<?> requestTag = adApi.contextClass;
                    if (requestTag == null) {
                        throw new IllegalArgumentException("Cannot cancelAll with a null tag");
                    }
                    // Cancel every queued request that carries this tag
                    requestQueue.cancelAll(requestTag);
                }
            }

            // Loaded ads are destroyed only when the manager uses the Audience Network service;
            // other services leave loadedAds untouched.
            if (adManager.adService == AdServiceType.FACEBOOK_AUDIENCE_NETWORK) {
                Collection<Ad> ads = adManager.loadedAds.values();
                for (Ad ad : ads) {
                    if (ad != null) {
                        ad.destroy();
                    }
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            for (LifecycleHandler lifeCycleAware : adManager.adWrappers.values()) {
                if (lifeCycleAware != null) {
                    lifeCycleAware.onResume();
                }
            }
        }
    }

    private final class AdLoader extends Lambda<Unit> implements Function1<InterstitialManager, Unit> {

        @Override
        public Unit invoke(InterstitialManager manager) {
            for (AdPlacement placement : AdActivity.this.getAdItems()) {
                manager.loadAd(placement);
            }

            return Unit.INSTANCE;
        }

        AdLoader() {
            super(1);
        }
    }

    /**
     * Subclasses override this to list placements; with the default empty list, AdLoader loads
     * nothing.
     */
    @NotNull
    public List<AdPlacement> getAdItems() {
        return CollectionsKt.emptyList();
    }
}

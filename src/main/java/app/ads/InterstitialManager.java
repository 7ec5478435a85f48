package app.ads;

import app.ads.callback.ResultListener;
import app.ads.database.AdsDatabase;
import app.ads.interstitial.InterstitialAdController;
import app.ads.interstitial.LifecycleHandler;
import app.ads.model.AdServiceType;
import app.ads.network.AdApi;
import app.ads.network.LoadUrlCoroutine;
import app.ads.network.OnAdCodeReceived;
import app.ads.placement.AdPlacement;
import androidx.appcompat.app.AppCompatActivity;
import app.ads.tracking.AdTracker;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import java.util.HashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Waits for service initialization confirmation and keeps track on all loaded interstitial ads.
 */
public final class InterstitialManager {

    /**
     * Specifies which interstitial ad type should be loaded.
     */
    public enum AdSourceType {
        SYSTEM, PAID, CUSTOM
    }

    public final AppCompatActivity activity;
    /**
     * Keyed by ad tag, so a new paid load under the same tag replaces the earlier ad.
     */
    public final HashMap<String, Ad> loadedAds;
    /**
     * A tag mapped to null is treated by showInterstitial the same as a missing tag.
     */
    public final HashMap<String, LifecycleHandler> adWrappers;
    public final AdsDatabase storage;
    public final AdTracker adapter;

    /**
     * Both stay null until their lookups finish. The API client may also arrive as null, so
     * readers null-check service.
     */
    public AdServiceType adService;
    public AdApi service;


    /**
     * onReady runs only after the service type is stored and the API client lookup has returned,
     * in that order. The service it sees may be null.
     */
    public InterstitialManager(AppCompatActivity activity, final Function1<? super InterstitialManager, Unit> onReady) {
        this.activity = activity;
        this.loadedAds = new HashMap<String, Ad>();
        this.adWrappers = new HashMap<String, LifecycleHandler>();
        this.storage = AdsDatabase.Companion.getInstance(activity);
        this.adapter = new AdTracker(storage);

        final InterstitialManager outer = this;
        final class ServiceTypeCallback extends Lambda<Unit> implements Function1<AdServiceType, Unit> {

            ServiceTypeCallback() {
                super(1);
            }

            @Override
            public Unit invoke(AdServiceType responseAdServiceType) {
                outer.adService = responseAdServiceType;
                AppCompatActivity ownerActivity = outer.activity;
                Function1<AdApi, Unit> onReceive = new Function1<AdApi, Unit>() {
                    @Override
                    public Unit invoke(AdApi service) {
                        outer.service = service;
                        onReady.invoke(outer);
                        return Unit.INSTANCE;
                    }
                };
                LoadUrlCoroutine loadUrl = new LoadUrlCoroutine(ownerActivity,
                        new OnAdCodeReceived(ownerActivity, onReceive));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ownerActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        loadUrl);
                return Unit.INSTANCE;
            }
        }

        ServiceTypeCallback onReceive = new ServiceTypeCallback();
        AdServiceLookup lookup = new AdServiceLookup(activity, onReceive);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                lookup);
    }

    /**
     * Creates a controller for a custom interstitial ad, registers it under the ad tag and starts loading it.
     */
    public static final void loadCustomInterstitial(InterstitialManager manager, app.ads.model.Ad customAd, app.ads.model.AdPlacement adUnit, AdPlacement config) {
        InterstitialAdController controller = new InterstitialAdController(manager.activity,
                new CustomInterstitialListener(manager, adUnit, customAd, config), manager.service);
        // The controller is registered before loading starts, so LoadFailureHandler can overwrite
        // this entry.
        manager.adWrappers.put(config.adTag, controller);
        controller.loadAd(customAd, new LoadFailureHandler(manager, config, customAd, adUnit));
    }

    /**
     * Loads a paid interstitial ad when the Facebook Audience Network service is selected.
     */
    public static final void loadPaidInterstitial(InterstitialManager manager, app.ads.model.AdPlacement adUnit, AdPlacement config) {
        // Nothing loads while the service type is unknown. These ordinal checks depend on the
        // declaration order of AdServiceType.
        AdServiceType serviceType = manager.adService;
        if (serviceType != null) {
            int ordinal = serviceType.ordinal();
            // Ordinal 0 means the service is unavailable, so no interstitial ads will serve.
            if (ordinal != 0) {
                if (ordinal == 1) {
                    InterstitialAd ad = new InterstitialAd(manager.activity, adUnit.adId);
                    FanInterstitialListener listener = new FanInterstitialListener(manager, adUnit, config, ad);
                    // The ad is stored before loading starts, so showInterstitial can find it
                    // early and then relies on isAdLoaded.
                    manager.loadedAds.put(config.adTag, ad);
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
                }
            }
        }
    }

    /**
     * Shows a loaded ad with the given tag. When the ad cannot be shown, the listener
     * receives {@code false}, unless the service type is not known yet.
     *
     * @param listener is told when the ad could not be shown.
     * @param adTag is the tag of an ad which has been loaded previously.
     * @param mask when bit {@code 2} is set, the default {@code "interstitial"} tag is used.
     */
    public static void showInterstitial(InterstitialManager manager, ResultListener listener, String adTag, int mask) {
        // Bit 2 overrides whatever tag was passed in.
        if ((mask & 2) != 0) {
            adTag = "interstitial";
        }

        LifecycleHandler anyAd = manager.adWrappers.get(adTag);
        if (anyAd != null) {
            // Every non-null entry in adWrappers must be an InterstitialAdController, or this cast
            // throws ClassCastException.
            InterstitialAdController controller = (InterstitialAdController) anyAd;
            // If the controller has not loaded or show() returns false, control falls through and
            // the listener gets false.
            if (controller.dialogShown && controller.show()) {
                app.ads.model.Ad customAd = controller.customAd;
                // The impression is reported only while nestedShowCount is at most 1 and an API
                // client exists. Otherwise it is skipped silently.
                if (customAd != null && controller.nestedShowCount <= 1) {
                    AdApi api = manager.service;
                    if (api != null) {
                        api.impressionAd(customAd);
                        return;
                    }
                }
                return;
            }
        } else {
            AdServiceType serviceType = manager.adService;
            if (serviceType == null) {
                return;
            }

            int ordinal = serviceType.ordinal();
            // Ordinal 0 means the service is unavailable, so the interstitial cannot be shown.
            if (ordinal != 0) {
                // Service types after the first two return without telling the listener.
                if (ordinal != 1) {
                    return;
                }
                InterstitialAd ad = (InterstitialAd) manager.loadedAds.get(adTag);
                if (ad != null && ad.isAdLoaded() && !ad.isAdInvalidated()) {
                    ad.show();
                    return;
                }
            }
        }

        listener.onResult(adTag, false);
    }

    /**
     * The instance forms of loadCustomInterstitial, loadPaidInterstitial and showInterstitial with
     * the default tag.
     */
    public final void addAd(app.ads.model.Ad customAd, app.ads.model.AdPlacement adUnit, AdPlacement config) {
        loadCustomInterstitial(this, customAd, adUnit, config);
    }

    public final void loadInterstitial(app.ads.model.AdPlacement adUnit, AdPlacement config) {
        loadPaidInterstitial(this, adUnit, config);
    }

    public final void showInterstitial(ResultListener listener) {
        showInterstitial(this, listener, null, 2);
    }

    /**
     * Checks whether the ad key is allowed and, if so, starts loading the ad for the placement.
     */
    public final void loadAd(AdPlacement config) {
        this.checkAdAllowed(config.adKey, config.adTag, new LoadAllowedCallback(this, config));
    }

    /**
     * The callback receives a skip flag, where true means the ad must not load. A null service
     * type is treated the same as UNAVAILABLE.
     */
    public final void checkAdAllowed(String adKey, String adTag, final Function1<? super Boolean, Unit> callback) {
        AdServiceType serviceType = this.adService;
        if (serviceType != null && serviceType != AdServiceType.UNAVAILABLE) {
            AppCompatActivity ctx = this.activity;
            Function1<Boolean, Unit> onReceive = new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean result) {
                    boolean adAllowed = result;
                    // The callback receives true when ads with this key must not be served.
                    callback.invoke(!adAllowed);
                    return Unit.INSTANCE;
                }
            };
            AdKeyEnabledCheck check = new AdKeyEnabledCheck(ctx, adKey, onReceive);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ctx), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, check);
            return;
        }
        // Service is unavailable: no ads with this tag will serve.
        callback.invoke(Boolean.TRUE);
    }

    /**
     * Starts loading the ad once its key is known to be allowed.
     */
    public static final class LoadAllowedCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
        public final InterstitialManager manager;
        public final AdPlacement config;

        public LoadAllowedCallback(InterstitialManager manager, AdPlacement config) {
            super(1);
            this.manager = manager;
            this.config = config;
        }

        @Override
        public Unit invoke(Boolean skip) {
            // The flag must be non-null, because it is unboxed here.
            if (!skip) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(manager.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new InterstitialLoadCoroutine(this));
            }
            return Unit.INSTANCE;
        }
    }
}

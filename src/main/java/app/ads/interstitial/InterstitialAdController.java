/*
 * Loads one ad through AdApi, turns the fetched JSON into a native view and wraps that view in an
 * InterstitialDialog shown as a fragment. loadAd stores the ad and hands a FetchCallback to
 * fetchAd. The callback builds the dialog and reports true or false to the caller's onComplete.
 * show needs a successful load first, because it checks that dialogShown is set and the dialog's
 * view is present. The listener is told when the dialog is shown and is also set as the dialog's
 * dismiss listener.
 */
package app.ads.interstitial;

import android.annotation.SuppressLint;
import android.view.View;

import app.ads.model.Ad;
import app.ads.nativeview.NativeAdBinder;
import app.ads.network.AdApi;

import com.welleza.dls.R;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class InterstitialAdController extends LifecycleHandler {

    public final AppCompatActivity activity;
    public final InterstitialListener listener;
    public final AdApi adManager;
    public InterstitialDialog dialog;
    /**
     * Passed to each new dialog as its back press count; starts at 1.
     */
    public int dialogStyle;
    public int layoutId;
    public boolean dialogShown;
    /**
     * Counts the first successful show and every later show call. Once it is above zero, show no
     * longer touches the dialog.
     */
    public int nestedShowCount = 0;
    public Ad customAd;

    public InterstitialAdController(@NotNull AppCompatActivity mCustomActivity,
                                    @NotNull InterstitialListener onInterstitialAdListener,
                                    AdApi adManager) {
        super();
        activity = mCustomActivity;
        listener = onInterstitialAdListener;
        this.adManager = adManager;
        layoutId = R.layout.layout_custom_interstitial;
        dialogStyle = 1;
    }

    public interface InterstitialListener {

        void onShown();

        void onDismiss();
    }

    public final boolean show() {
        // Example: after a load, the first call shows the dialog and sets the count to 1. A second
        // call returns true, sets the count to 2 and shows nothing.
        if (nestedShowCount > 0) {
            nestedShowCount++;
            return true;
        }
        boolean shown = dialogShown && dialog.adView != null;

        if (shown) {
            // Shows only when nothing is found under this class name and isAdded() is false. The
            // result stays true even when this step is skipped.
            if (activity.getSupportFragmentManager()
                    .findFragmentByTag(InterstitialAdController.class.getName()) == null) {
                if (!dialog.isAdded()) {

                    dialog.show(activity.getSupportFragmentManager(), InterstitialAdController.class.getName());
                    nestedShowCount++;
                    listener.onShown();
                }
            }
        }
        return shown;
    }

    /**
     * Nothing to do on resume or pause for this controller.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @SuppressLint("InflateParams")
    public final void loadAd(@NotNull Ad customAd,
                             @NotNull final Function1<? super Boolean, Unit> onComplete) {
        this.customAd = customAd;
        // Without an AdApi nothing is fetched, and onComplete gets false at once.
        if (adManager != null) {
            adManager.fetchAd(customAd, new FetchCallback(customAd, onComplete));
        } else {
            onComplete.invoke(Boolean.FALSE);
        }
    }

    private final class FetchCallback extends Lambda<Unit> implements Function1<JSONObject, Unit> {

        private final Ad customAd;
        private final Function1<? super Boolean, Unit> onComplete;

        @Override
        public Unit invoke(JSONObject jsonObject) {
            Boolean value = Boolean.FALSE;

            if (jsonObject != null) {

                final View view = NativeAdBinder.inflateNativeAd(
                        adManager, activity, layoutId, customAd, jsonObject);

                // A null JSON or a null inflated view leaves dialog and dialogShown unchanged and
                // reports false.
                if (view != null) {
                    InterstitialDialog newDialog = new InterstitialDialog();
                    newDialog.setBackPressCount(dialogStyle);
                    newDialog.adView = view;
                    newDialog.setDismissListener(listener);
                    dialog = newDialog;

                    dialogShown = true;
                    value = Boolean.TRUE;
                }
            }

            onComplete.invoke(value);
            return Unit.INSTANCE;
        }

        FetchCallback(Ad customAd, Function1<? super Boolean, Unit> onComplete) {
            super(1);
            this.customAd = customAd;
            this.onComplete = onComplete;
        }
    }
}

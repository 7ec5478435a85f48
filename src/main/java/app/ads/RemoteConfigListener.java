package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.config.AdConfig;
import app.ads.model.AppCredential;
import app.cloud.platform.remote.RemoteConfig;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Once the remote config settings are applied, reads the ad server address under key and hands it
 * to AdConfigLoader with the rest of the ad setup.
 */
public final class RemoteConfigListener<T> implements OnSuccessListener<T> {
    public final RemoteConfig remoteConfig;
    public final String key;
    public final AppCompatActivity activity;
    public final AdConfig adConfig;
    public final AppCredential appCredential;
    public final Function1 onComplete;

    public RemoteConfigListener(RemoteConfig remoteConfig, String key, AppCompatActivity activity,
                                AdConfig adConfig, AppCredential appCredential, Function1 onComplete) {
        this.remoteConfig = remoteConfig;
        this.key = key;
        this.activity = activity;
        this.adConfig = adConfig;
        this.appCredential = appCredential;
        this.onComplete = onComplete;
    }

    @Override
    public void onSuccess(T result) {
        AdConfigLoader.loadConfig(AdConfigLoader.INSTANCE, activity, appCredential, adConfig, null,
                remoteConfig.getString(key), onComplete);
    }
}

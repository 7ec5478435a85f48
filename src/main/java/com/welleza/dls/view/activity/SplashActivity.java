/*
 * Splash screen that prepares ads before the menu is shown. It tries to get the default remote
 * config from the platform app. If that works, it applies settings with a zero minimum fetch
 * interval on the remote config's executor. On success, RemoteConfigListener reads the
 * "ad_service" entry and carries on with the ad setup, using the container look, credential and
 * completion handler built here. On failure, AdFailureListener is called instead. If no remote
 * config can be obtained, the completion handler is invoked directly. The ad flow then ends in
 * onAdsCompleted, which opens the menu, or in onAdsFailed, which shows an error toast; both close
 * the splash.
 */
package com.welleza.dls.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import app.ads.AdFailureListener;
import app.ads.RemoteConfigListener;
import app.ads.config.AdConfig;
import app.ads.model.AppCredential;
import app.ads.activity.DialogActivity;
import app.ads.activity.DialogEventHandler;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import app.cloud.platform.PlatformApp;
import app.cloud.platform.remote.ApplySettingsCall;
import app.cloud.platform.remote.ConfigSettings;
import app.cloud.platform.remote.RemoteConfig;
import app.cloud.platform.remote.RemoteConfigComponent;

import com.facebook.common.SharedUtils;
import com.welleza.dls.R;

import java.util.concurrent.Executor;

public final class SplashActivity extends DialogActivity {
  @java.lang.Override()
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    AppCredential appCredential = new AppCredential("YOUR_APP_ID", "YOUR_APP_KEY");
    AdConfig adContainerLook = createAdContainerLook();
    DialogEventHandler onComplete = new DialogEventHandler(this);
    RemoteConfig remoteConfig = null;
    // An IllegalStateException from getInstance or ensureNotDeleted leaves remoteConfig null,
    // which sends control to the else branch.
    try {
      PlatformApp platformApp = PlatformApp.getInstance();
      platformApp.ensureNotDeleted();
      remoteConfig = platformApp.components.get(RemoteConfigComponent.class).getDefault();
    } catch (IllegalStateException ignored) {
    }
    if (remoteConfig != null) {
      ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
      settingsBuilder.minimumFetchInterval = 0L;
      ConfigSettings settings = new ConfigSettings(settingsBuilder, null);
      // apply the settings first, then read the ad service config from the remote config
      Task settingsTask = Tasks.call(remoteConfig.executor, new ApplySettingsCall(remoteConfig, settings));
      RemoteConfigListener configListener = new RemoteConfigListener<>(remoteConfig, "ad_service", this, adContainerLook, appCredential, onComplete);
      // Both listeners are dispatched on the main thread, not on the remote config executor that
      // ran the settings call.
      Executor mainExecutor = TaskExecutors.MAIN_THREAD;
      settingsTask.addOnSuccessListener(mainExecutor, configListener);
      settingsTask.addOnFailureListener(mainExecutor, new AdFailureListener(this, onComplete));
    } else {
      onComplete.invoke(3);
    }
  }

  @java.lang.Override()
  public void onAdsFailed() {
    Toast.makeText(this, R.string.pf_sww, Toast.LENGTH_SHORT).show();
    // A Toast is shown in its own window, so the message stays visible after finish closes this
    // activity.
    finish();
  }

  public AdConfig createAdContainerLook() {
    // -16777216 is 0xFF000000 as a signed ARGB int, which is opaque black.
    Integer blackColor = -16777216;
    Integer accentColor = Color.parseColor("#708999");
    return new AdConfig(accentColor, null, null, blackColor);
  }

  @java.lang.Override()
  public void onAdsCompleted() {
    startActivity(new Intent(this, MenuActivity.class));
    // Finishing removes the splash from the back stack, so pressing Back in the menu does not
    // return here.
    finish();
  }
}

/*
 * Starts the app from its launcher intent with a remote config file that sets ad_service to a
 * local AdServer URL, follows the splash screen to whatever it starts next, and prints that
 * screen's class name and visible texts. The remote.config system property carries the config
 * file's path; finally clears it and stops the server so later runs in the same JVM do not inherit
 * either.
 */
package com.welleza.dls;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adserver.AdServer;

import com.welleza.dls.view.activity.SplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: starts the app the way its host does, with the remote config and ad
 * server stand-ins, and prints the screen it reaches. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AdServer server = AdServer.start(0, Paths.get("stubs/adserver/ads.json"));
        File config = File.createTempFile("remote-config", ".properties");
        Files.writeString(config.toPath(), "ad_service=" + server.url() + "/\n");
        System.setProperty("remote.config", config.getPath());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage("com.welleza.dls");
            Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            Activity splash = screen;
            // The splash screen finishes only after work on other threads, so waitFor keeps idling
            // the main looper until isFinishing turns true.
            TestSupport.waitFor("the splash screen to finish", splash::isFinishing);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // When the splash started nothing, the splash itself is the screen that gets reported.
            if (next != null) {
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(screen.getWindow().getDecorView(), texts);
            System.out.println("Reached " + screen.getClass().getSimpleName() + ":" + texts);
        } finally {
            System.clearProperty("remote.config");
            server.stop();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown also requires every ancestor to be visible, so text inside hidden containers is
        // left out.
        if (view instanceof TextView && view.isShown()) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            // Children are visited in order, so texts appear in view tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

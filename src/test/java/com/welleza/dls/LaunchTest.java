/*
 * Checks that the launcher intent targets SplashActivity and that, with no remote.config property,
 * the splash starts MenuActivity and is finishing as soon as setup returns. The property is
 * cleared first so the no-config path is the one taken.
 */
package com.welleza.dls;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welleza.dls.view.activity.MenuActivity;
import com.welleza.dls.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launcherIntentStartsSplashAndWithoutRemoteConfigOpensMenu() {
        System.clearProperty("remote.config");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welleza.dls");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Read right after setup with no waiting, so on this path the next screen is started
        // during setup itself.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }
}

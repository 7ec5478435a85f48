/*
 * Opens GuideDetailsActivity with a Guide and the KeyTimesOpen flag, presses the toolbar up button
 * and reads the result. In both cases the screen finishes with RESULT_OK; the mustOpenNext extra
 * is false for a plain opening and true when KeyTimesOpen was set and no ad was shown.
 */
package com.welleza.dls.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import app.guide.model.Guide;

import com.welleza.dls.R;
import com.welleza.dls.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideDetailsActivityTest {
    private static GuideDetailsActivity open(boolean timesOpen) {
        // The screen takes its title, description and image from the Guide passed as an extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideDetailsActivity.class)
                .putExtra("KeyGuide", new Guide("Stadium", R.drawable.stadium_opt, "Upgrade your stadium."))
                .putExtra("KeyTimesOpen", timesOpen);
        return Robolectric.buildActivity(GuideDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsGuideAndUpReturnsOkWithoutNextOpening() {
        GuideDetailsActivity details = open(false);
        assertEquals("Stadium", details.getTitle().toString());
        assertEquals("Upgrade your stadium.", ((TextView) details.findViewById(R.id.desc)).getText().toString());
        ImageView image = details.findViewById(R.id.img);
        // The image arrives asynchronously, so the test waits until the view has a drawable.
        TestSupport.waitFor("guide image", () -> image.getDrawable() != null);

        GuideListActivityTest.pressUp(details);
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // The default of true makes the assertion fail if the extra is missing.
        assertFalse(shadowOf(details).getResultIntent().getBooleanExtra("mustOpenNext", true));
    }

    @Test
    public void openedWithKeyTimesOpenAndNoAdShownAsksForNextOpening() {
        GuideDetailsActivity details = open(true);
        // Up is pressed only after adManager has its ad service, so the up handling runs with the
        // ad service in place.
        TestSupport.waitFor("ad service", () -> details.adManager.adService != null);
        GuideListActivityTest.pressUp(details);
        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Here the default of false plays the same role: the extra must be present and true.
        assertTrue(shadowOf(details).getResultIntent().getBooleanExtra("mustOpenNext", false));
    }
}

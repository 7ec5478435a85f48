/*
 * Robolectric tests of the menu screen. They check that each of the three section buttons starts
 * GuideListActivity with its label in the "KeyActionName" extra. They also check that the rate
 * button still shows a dialog after "KeyRated" was stored as true.
 */
package com.welleza.dls.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.welleza.dls.R;
import com.welleza.dls.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Test
    public void sectionButtonsOpenGuideListWithTheirText() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // ids and names are parallel arrays, so the button at ids[i] must send names[i]; for
        // example, btnBeginnerTips must send "Beginner tips".
        int[] ids = {R.id.btnGameplay, R.id.btnBeginnerTips, R.id.btnAdvancedTips};
        String[] names = {"Gameplay", "Beginner tips", "Advanced tips"};
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent from Robolectric's queue, so each loop
            // pass sees only the intent from its own click.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(GuideListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(names[i], next.getStringExtra("KeyActionName"));
        }
    }

    @Test
    public void rateButtonShowsRatingDialogEvenWhenAlreadyRated() {
        // Committed before the activity is built, so the already-rated flag is stored when
        // MenuActivity is created.
        RuntimeEnvironment.getApplication().getSharedPreferences("PFPreferencesSystem", 0)
                .edit().putBoolean("KeyRated", true).commit();
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The click waits until this nested preferences field is non-null, because the test
        // expects it may still be null right after setup.
        TestSupport.waitFor("rating preferences", () -> menu.ratingManager.preferences.preferences != null);
        menu.findViewById(R.id.btnRate).performClick();
        // This wait is the test's only check: it passes once the latest dialog exists and is
        // showing.
        TestSupport.waitFor("rating dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
    }
}

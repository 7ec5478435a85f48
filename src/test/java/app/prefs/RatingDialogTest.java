/*
 * Exercises RateManager's rating dialog through MenuActivity's rate button. Five stars with the
 * positive button store KeyRated and start a store page view intent; three stars store it and show
 * a separate thanks dialog; the negative and neutral buttons call onNegative; and an already rated
 * user who is not forced gets onNegative with no dialog. dialogAfter and answer handle the
 * asynchronous parts: the first waits for a newly shown dialog, the second sets the stars, clicks
 * and drains the main looper.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welleza.dls.R;
import com.welleza.dls.TestSupport;
import com.welleza.dls.view.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {
    /**
     * Opened on the application rather than an activity; the tests read KeyRated from this named
     * file after the dialog answers are handled.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("PFPreferencesSystem", 0);
    private MenuActivity menu;
    /**
     * Counts onNegative calls from managers built in the tests; JUnit makes a new test instance
     * per test, so it starts at 0 each time.
     */
    private int negatives;

    private MenuActivity menu() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // The manager's preferences are filled in after setup, so the tests wait for them before
        // tapping or asking for a dialog.
        TestSupport.waitFor("rating preferences", () -> menu.ratingManager.preferences.preferences != null);
        return menu;
    }

    private static AlertDialog dialogAfter(Runnable action) {
        // Keeping the previous latest dialog lets the wait tell a new dialog from one shown
        // earlier, as when the thanks dialog follows the rating dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        TestSupport.waitFor("a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != before && dialog.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(AlertDialog dialog, int stars, int button) {
        // The rating bar is found by type anywhere in the dialog's view tree rather than by id.
        find(dialog.getWindow().getDecorView(), RatingBar.class).setRating(stars);
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted, such as showing the next dialog or starting the
        // store screen, before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fiveStarsSaveRatedAndOpenStorePage() {
        MenuActivity menu = menu();
        answer(dialogAfter(() -> menu.findViewById(R.id.btnRate).performClick()), 5, AlertDialog.BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("KeyRated", false));
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.welleza.dls", store.getDataString());
    }

    @Test
    public void threeStarsSaveRatedAndShowThanks() {
        MenuActivity menu = menu();
        AlertDialog rating = dialogAfter(() -> menu.findViewById(R.id.btnRate).performClick());
        AlertDialog thanks = dialogAfter(() -> answer(rating, 3, AlertDialog.BUTTON_POSITIVE));
        assertNotSame(rating, thanks);
        TextView title = thanks.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Thanks for rating", title.getText().toString());
        assertTrue(prefs.getBoolean("KeyRated", false));
        // Below five stars no activity is started.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    @Test
    public void alreadyRatedAndNotForcedCallsOnNegativeWithoutDialog() {
        prefs.edit().putBoolean("KeyRated", true).commit();
        // Asked at once, before the preferences are open, as a screen's first result can.
        new RateManager(menu(), "com.welleza.dls", () -> negatives++).showRateDialog(false);
        TestSupport.waitFor("onNegative", () -> negatives == 1);
        // Idling after onNegative gives any posted dialog the chance to appear before the test
        // asserts that none did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void negativeAndNeutralButtonsCallOnNegative() {
        RateManager manager = new RateManager(menu(), "com.welleza.dls", () -> negatives++);
        answer(dialogAfter(() -> manager.showRateDialog(true)), 5, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, negatives);
        answer(dialogAfter(() -> manager.showRateDialog(true)), 5, AlertDialog.BUTTON_NEUTRAL);
        assertEquals(2, negatives);
        // Neither dismissing button opens the store, even with five stars set.
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}

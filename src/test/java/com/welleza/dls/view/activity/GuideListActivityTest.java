/*
 * Tests GuideListActivity, which lists the guides of the section named by KeyActionName in a
 * RecyclerView and opens GuideDetailsActivity for result when a row is tapped. row waits until the
 * RecyclerView has bound the holder for a position, and tapFirstRow returns the intent the shadow
 * activity recorded. The tests cover the row contents and tap, the up button, the rating dialog
 * offered after a return, the fallback section, and the count of plain OK returns that makes the
 * next opening a times open one.
 */
package com.welleza.dls.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.guide.model.Guide;

import com.welleza.dls.R;
import com.welleza.dls.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideListActivityTest {
    /**
     * Each call builds a new activity, so anything the screen counts starts over.
     */
    private static GuideListActivity open(String section) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideListActivity.class)
                .putExtra("KeyActionName", section);
        return Robolectric.buildActivity(GuideListActivity.class, intent).setup().get();
    }

    private static RecyclerView.ViewHolder row(GuideListActivity list, int position) {
        RecyclerView view = list.findViewById(R.id.list);
        // findViewHolderForAdapterPosition gives null until that row is laid out, hence the wait.
        TestSupport.waitFor("row " + position, () -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position);
    }

    private static String rowName(GuideListActivity list, int position) {
        return ((TextView) row(list, position).itemView.findViewById(R.id.name)).getText().toString();
    }

    /** Taps the first row and returns what it started. */
    private static IntentForResult tapFirstRow(GuideListActivity list) {
        row(list, 0).itemView.performClick();
        // The shadow returns null here if the tap started nothing for result.
        return shadowOf(list).getNextStartedActivityForResult();
    }

    @Test
    public void listShowsSectionGuidesAndTapOpensDetails() {
        GuideListActivity list = open("Beginner tips");
        assertEquals("The Basics", rowName(list, 0));
        ImageView image = row(list, 0).itemView.findViewById(R.id.img);
        TestSupport.waitFor("row image", () -> image.getDrawable() != null);

        IntentForResult started = tapFirstRow(list);
        assertEquals(GuideDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        assertEquals("The Basics", ((Guide) started.intent.getSerializableExtra("KeyGuide")).name);
        // The default of true means the extra must be present and false on a first opening.
        assertFalse(started.intent.getBooleanExtra("KeyTimesOpen", true));
    }

    @Test
    public void upFinishesScreenAfterInterstitialStep() {
        GuideListActivity list = open("Gameplay");
        // Up is pressed only after the ad service exists, so the screen's interstitial step can
        // run before it finishes.
        TestSupport.waitFor("ad service", () -> list.adManager.adService != null);
        pressUp(list);
        assertTrue(list.isFinishing());
    }

    @Test
    public void returnFromStartedScreenOffersRatingDialog() {
        GuideListActivity list = open("Gameplay");
        // The return is delivered only after the rating preferences have loaded.
        TestSupport.waitFor("rating preferences", () -> list.ratingManager.preferences.preferences != null);
        // Even a cancelled return leads to the rating dialog.
        shadowOf(list).receiveResult(tapFirstRow(list).intent, Activity.RESULT_CANCELED, null);
        TestSupport.waitFor("rating dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
    }

    @Test
    public void unknownAndAdvancedSectionNamesFallToAdvancedList() {
        // An unknown name and the advanced name both give the list whose first row is Complete
        // Your Team Objectives.
        assertEquals("Complete Your Team Objectives", rowName(open("No such section"), 0));
        assertEquals("Complete Your Team Objectives", rowName(open("Advanced tips"), 0));
    }

    /** Taps the first row, checks that the opening is not a "times open" one, and returns with the given result. */
    private static void openAndReturn(GuideListActivity list, int resultCode, Intent data) {
        IntentForResult started = tapFirstRow(list);
        // Every opening in this sequence must be a plain one, so the flag only turns on at the
        // final tap.
        assertFalse(started.intent.getBooleanExtra("KeyTimesOpen", true));
        shadowOf(list).receiveResult(started.intent, resultCode, data);
    }

    @Test
    public void keyTimesOpenIsTrueOnlyWhenPlainOkReturnsReachThree() {
        // The notes show a count of 2 after the first plain OK return, so it already stood at 1
        // before; a cancel or an OK carrying mustOpenNext leaves it unchanged.
        GuideListActivity list = open("Gameplay");
        openAndReturn(list, Activity.RESULT_CANCELED, null);                                   // not counted
        openAndReturn(list, Activity.RESULT_OK, new Intent().putExtra("mustOpenNext", true));  // not counted
        openAndReturn(list, Activity.RESULT_OK, new Intent());                                 // openCount 2
        openAndReturn(list, Activity.RESULT_OK, new Intent());                                 // openCount 3
        // The fifth tap, made once the count has reached three, is the first whose intent carries
        // KeyTimesOpen true.
        assertTrue(tapFirstRow(list).intent.getBooleanExtra("KeyTimesOpen", false));
    }

    /**
     * Package-private so GuideDetailsActivityTest can reuse it. The up button is taken to be the
     * first ImageButton among the toolbar's direct children, and the test fails if there is none.
     */
    static void pressUp(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("no up button in the toolbar");
    }
}

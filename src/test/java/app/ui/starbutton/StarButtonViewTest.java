/*
 * Checks that setFullStarAlpha switches the full star image between fully opaque and fully
 * transparent; the zero delta means the alpha must match exactly.
 */
package app.ui.starbutton;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.welleza.dls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarButtonViewTest {
    @Test
    public void fullStarAlphaShowsAndHidesFullStar() {
        // Built from the application context alone; the full star child is found inside the view
        // right after construction.
        StarButtonView star = new StarButtonView(RuntimeEnvironment.getApplication());
        View full = star.findViewById(R.id.fullStarImage);
        star.setFullStarAlpha(true);
        assertEquals(1f, full.getAlpha(), 0f);
        star.setFullStarAlpha(false);
        assertEquals(0f, full.getAlpha(), 0f);
    }
}

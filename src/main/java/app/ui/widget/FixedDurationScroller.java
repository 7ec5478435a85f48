/*
 * Scroller whose scrolls ignore any requested length. Both startScroll overloads pass the duration
 * field, 600 ms unless it is changed before the next scroll starts.
 */
package app.ui.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
	public int duration = 600;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	// всегда используем фиксированную длительность вместо запрошенной
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int requestedDuration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Without this override, the four-argument call would use Scroller's own default duration.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}

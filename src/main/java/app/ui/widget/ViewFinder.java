/*
 * Looks up the child View shown for a given position.
 */
package app.ui.widget;

import android.view.View;

public interface ViewFinder {
	public abstract View findChildView(int position);

}

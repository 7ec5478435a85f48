/*
 * Callback that fills the given ImageView for the item at a position.
 */
package app.ui.widget;

import android.widget.ImageView;

public interface ImageBinder {
	public abstract void bindImage(int position, ImageView imageView);

}

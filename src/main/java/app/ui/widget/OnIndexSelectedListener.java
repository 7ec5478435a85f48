/*
 * Callback that receives the index of a selected item.
 */
package app.ui.widget;

public interface OnIndexSelectedListener {
	public abstract void onIndexSelected(int index);

}

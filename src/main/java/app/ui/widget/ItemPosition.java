package app.ui.widget;

/**
 * Holds one position, fixed at construction.
 */
public class ItemPosition {
	public final int position;

	public ItemPosition(int position) {
			this.position = position;
	}
}

package app.ui.widget;

/**
 * Holds one position, fixed at construction, wherever an e.w.a.b_2.i_2 is expected.
 */
public class ItemPosition implements e.w.a.b_2.i_2 {
	public final int position;

	public ItemPosition(int position) {
			this.position = position;
	}
}

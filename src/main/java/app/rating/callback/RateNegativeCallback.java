package app.rating.callback;

/**
 * Called on the dialog's negative or neutral button, or when force is false and the user has already
 * rated.
 */
public interface RateNegativeCallback {
	void onNegative();
}

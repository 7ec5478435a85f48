package app.rating.callback;

/**
 * Called when the dialog's a or c callback fires, or when force is false and the user has already
 * rated.
 */
public interface RateNegativeCallback {
	void onNegative();
}

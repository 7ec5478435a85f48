/*
 * Handles the rating dialog's results through handler.manager. A submitted rating first stores
 * KeyRated true in the SharedPreferences that RateManager reads, so a later showRateDialog(false)
 * calls the negative callback instead. It then branches on the star value. Below 4 it shows a
 * thank-you alert. 4 or more opens the app's store page by applicationId, first through the market
 * scheme, then the web address, then a short error toast.
 */
package app.prefs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.welleza.dls.R;


import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the rating dialog's callbacks. Negative and neutral both end in onNegative, and positive handles a
 * submitted rating.
 */
public final class RatingDialogListener implements com.stepstone.apprating.listener.RatingDialogListener {
	public final RateManager.RateDecisionHandler handler;

	public RatingDialogListener(RateManager.RateDecisionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onNegativeButtonClicked() {
		this.handler.manager.onRateNegativeAction.onNegative();
	}

	@Override
	public void onPositiveButtonClicked(int value, String comment) {
		Intrinsics.checkNotNullParameter(comment, "comment");
		RateManager rateManager = this.handler.manager;
		RatingPreferences preferences = rateManager.preferences;
		// A null preferences object throws before anything is stored or shown.
		if (preferences == null) {
			Intrinsics.throwUninitializedPropertyAccessException("preferences");
			throw null;
		}
		// запоминаем, что пользователь уже оценил приложение
		SharedPreferences sharedPreferences = preferences.preferences;
		// While the inner SharedPreferences is still null, nothing is stored, so KeyRated stays
		// unset and the dialog can appear again; apply writes in the background and doesn't block
		// the click.
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor ratedEditor = editor.putBoolean("KeyRated", true);
				if (ratedEditor != null) {
					ratedEditor.apply();
				}
			}
		}
		// Trace: a value of 3 shows the thanks alert and returns without leaving the app; 4 or 5
		// falls through to the store launch.
		if (value < 4) {
			FragmentActivity fragmentActivity = rateManager.fragmentActivity;
			if (fragmentActivity != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragmentActivity);
				builder.setTitle(R.string.pf_rating_lbl_thanks_for_rating);
				builder.setMessage(R.string.pf_rating_lbl_thanks_for_rating_desc);
				builder.setPositiveButton(R.string.pf_rating_action_ok, null);
				builder.create().show();
				return;
			}
			Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
			throw null;
		}
		FragmentActivity activity = rateManager.fragmentActivity;
		if (activity != null) {
			String applicationId = rateManager.applicationId;
			Intrinsics.checkNotNullParameter(activity, "context");
			Intrinsics.checkNotNullParameter(applicationId, "applicationId");
			try {
				// The market scheme goes to an installed store app; without one,
				// ActivityNotFoundException leads to the web address, and if no activity handles
				// that either, the toast is shown.
				Uri uri = Uri.parse("market://details?id=" + applicationId);
				activity.startActivity(new Intent("android.intent.action.VIEW", uri));
			} catch (ActivityNotFoundException marketNotFound) {
				try {
					Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId);
					activity.startActivity(new Intent("android.intent.action.VIEW", webUri));
				} catch (ActivityNotFoundException browserNotFound) {
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(activity, R.string.pf_sww, 0).show();
				}
			}
		} else {
			Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
			throw null;
		}
	}

	@Override
	public void onNeutralButtonClicked() {
		this.handler.manager.onRateNegativeAction.onNegative();
	}
}

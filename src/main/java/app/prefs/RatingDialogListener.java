package app.prefs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.welleza.dls.R;

import e.b.c.g_2;

import g.m.b.d_2;

/**
 * Receives the rating dialog's callbacks. a and c both end in onNegative, and b handles a
 * submitted rating.
 */
public final class RatingDialogListener implements c.a.a.i.b_2 {
	public final RateManager.RateDecisionHandler handler;

	public RatingDialogListener(RateManager.RateDecisionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void a() {
		this.handler.manager.onRateNegativeAction.onNegative();
	}

	@Override
	public void b(int value, String comment) {
		d_2.e(comment, "comment");
		RateManager rateManager = this.handler.manager;
		RatingPreferences preferences = rateManager.preferences;
		if (preferences == null) {
			d_2.i("preferences");
			throw null;
		}
		// запоминаем, что пользователь уже оценил приложение
		SharedPreferences sharedPreferences = preferences.preferences;
		// The rated flag is saved before branching, so a low rating also stops the dialog from
		// showing again unless it is forced.
		if (sharedPreferences != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			if (editor != null) {
				SharedPreferences.Editor ratedEditor = editor.putBoolean("KeyRated", true);
				if (ratedEditor != null) {
					ratedEditor.apply();
				}
			}
		}
		// A rating below 4, such as 3, only gets a thanks dialog and returns. A rating of 4 or 5
		// goes on to the store page.
		if (value < 4) {
			e.l.a.e_2 fragmentActivity = rateManager.fragmentActivity;
			if (fragmentActivity != null) {
				g_2.a builder = new g_2.a(fragmentActivity);
				AlertController.AlertParams titleParams = builder.a;
				titleParams.mTitle = titleParams.mContext.getText(R.string.pf_rating_lbl_thanks_for_rating);
				AlertController.AlertParams messageParams = builder.a;
				messageParams.mMessage = messageParams.mContext.getText(R.string.pf_rating_lbl_thanks_for_rating_desc);
				AlertController.AlertParams buttonParams = builder.a;
				buttonParams.mPositiveButtonText = buttonParams.mContext.getText(R.string.pf_rating_action_ok);
				// With no listener, the OK button only dismisses the dialog.
				builder.a.mPositiveButtonListener = null;
				builder.a().show();
				return;
			}
			d_2.i("fragmentActivity");
			throw null;
		}
		e.l.a.e_2 activity = rateManager.fragmentActivity;
		if (activity != null) {
			String applicationId = rateManager.applicationId;
			d_2.e(activity, "context");
			d_2.e(applicationId, "applicationId");
			try {
				// The market scheme is tried first. If nothing handles it, the web URL is tried,
				// and if that also fails a short toast is shown.
				Uri uri = Uri.parse("market://details?id=" + applicationId);
				activity.startActivity(new Intent("android.intent.action.VIEW", uri));
			} catch (ActivityNotFoundException marketNotFound) {
				try {
					Uri webUri = Uri.parse("https://play.google.com/store/apps/details?id=" + applicationId);
					activity.startActivity(new Intent("android.intent.action.VIEW", webUri));
				} catch (ActivityNotFoundException browserNotFound) {
					Toast.makeText(activity, R.string.pf_sww, 0).show();
				}
			}
		} else {
			d_2.i("fragmentActivity");
			throw null;
		}
	}

	@Override
	public void c() {
		this.handler.manager.onRateNegativeAction.onNegative();
	}
}

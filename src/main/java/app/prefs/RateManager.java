package app.prefs;

import android.os.Bundle;

import app.rating.callback.RateNegativeCallback;

import c.a.a.g_2;

import com.welleza.dls.R;

import e.b.c.h_2;
import e.l.a.j;

import g.i_2;
import g.m.b.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rating dialog unless the user has already rated, and reports every non-store outcome
 * through onRateNegativeAction.
 */
public final class RateManager {
	public final String applicationId;
	public e.l.a.e_2 fragmentActivity;
	public RatingPreferences preferences;
	public final RateNegativeCallback onRateNegativeAction;

	public RateManager(h_2 activity, String applicationId, RateNegativeCallback onRateNegativeAction) {
		d_2.e(activity, "activity");
		d_2.e(applicationId, "applicationId");
		d_2.e(onRateNegativeAction, "onRateNegativeAction");

		this.applicationId = applicationId;
		this.onRateNegativeAction = onRateNegativeAction;
		this.fragmentActivity = activity;
			// Flags 4 sets bit 4, so RatingPreferences uses mode 0 whatever mode is passed. Bit 2
			// is clear, so the name is kept.
			this.preferences = new RatingPreferences(activity, "PFPreferencesSystem", 0, 4);
	}

	/**
	 * force shows the dialog even when KeyRated is already true. The flag is read in
	 * preferences.scope, so the decision is made later in RateDecisionHandler.f.
	 */
	public final void showRateDialog(boolean force) {
		RatingPreferences preferences = this.preferences;
		if (preferences == null) {
			d_2.i("preferences");
			throw null;
		}
		RateDecisionHandler handler = new RateDecisionHandler(force);

		// читаем флаг оценки и решаем, показывать ли диалог
		c.i.a.e_2.o(preferences.scope, null, null, new GetBooleanCoroutine(preferences, handler, "KeyRated", false, null), 3, null);
	}

	public static final e.l.a.e_2 getFragmentActivity(RateManager manager) {
		e.l.a.e_2 fragmentActivity = manager.fragmentActivity;
		if (fragmentActivity != null) {
			return fragmentActivity;
		}
		d_2.i("fragmentActivity");
		throw null;
	}

	public final class RateDecisionHandler extends g.m.b.e_2 implements g.m.a.b_2<Boolean, i_2> {
		final RateManager manager = RateManager.this;
		final boolean force;

		public RateDecisionHandler(boolean force) {
			super(1);
			this.force = force;
		}

		@Override
		public i_2 f(Boolean bool) {
			boolean alreadyRated = bool;
			// Without force, a user who has already rated gets onNegative instead of the dialog.
			// When the flag is unset it defaults to false, so the dialog is shown.
			if (!force && alreadyRated) {
				onRateNegativeAction.onNegative();
			} else {
				c.a.a.b_2 data = new c.a.a.b_2(0, 0, null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null, 2097151);

				g_2 positiveText = data.g_3;
				positiveText.f = R.string.pf_rating_action_ok;
				positiveText.b(null);
				g_2 negativeText = data.h;
				negativeText.f = R.string.pf_rating_action_cancel;
				negativeText.b(null);
				g_2 neutralText = data.i;
				neutralText.f = R.string.pf_rating_action_later;
				neutralText.b(null);

				// There are five labels, one per rating step, ordered from bad to love. The next
				// checks require between 1 and 6 entries.
				List noteDescriptions = g.j.b_2.a(new String[]{getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_bad), getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_not_bad), getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_good), getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_like), getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_love)});
				d_2.e(noteDescriptions, "noteDescriptions");
				c.a.a.h.a.b(noteDescriptions, "list cannot be null");
				c.a.a.h.a.a(!noteDescriptions.isEmpty(), "list cannot be empty");
				c.a.a.h.a.a(noteDescriptions.size() <= 6, "size of the list can be maximally 6");

				data.w = new ArrayList<String>(noteDescriptions);
				// A default of 5 preselects the step of the last of the five labels. It must not
				// exceed data.e.
				int defaultRating = 5;

				c.a.a.h.a.a(defaultRating <= data.e, "default rating value should be between 0 and " + data.e);
				data.f = defaultRating;
				g_2 titleText = data.j;
				titleText.f = R.string.pf_rating_lbl_rate_title;
				titleText.b(null);
				g_2 descriptionText = data.k;
				descriptionText.f = R.string.pf_rating_lbl_rate_desc;
				descriptionText.b(null);
				g_2 hintText = data.m;
				hintText.f = R.string.pf_rating_lbl_rate_hint;
				hintText.b(null);
				int color = android.R.color.darker_gray;
				data.s = color;
				int color2 = android.R.color.black;
				data.t = color2;

				e.l.a.e_2 activity = RateManager.getFragmentActivity(RateManager.this);

				d_2.e(activity, "activity");
				c.a.a.h.a.b(activity, "FragmentActivity cannot be null");

				RatingDialogListener listener = new RatingDialogListener(this);
				d_2.e(listener, "listener");
				d_2.e(data, "data");

				// data travels in a Bundle, so its type must stay Serializable. The listener is
				// set on a field and is not part of that Bundle.
				c.a.a.a dialog = new c.a.a.a();
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", data);
				dialog.Z(bundle);
				dialog.j0 = listener;

				j fragmentManager = activity.o();
				d_2.d(fragmentManager, "fragmentActivity.supportFragmentManager");

				dialog.h0(fragmentManager, "");
			}
			return i_2.a;
		}
	}
}

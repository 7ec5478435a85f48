/*
 * Decides whether to show the rating dialog and builds it. showRateDialog launches a coroutine in
 * the preferences' lifecycle scope that reads KeyRated, defaulting to false, and passes it to
 * RateDecisionHandler. The handler either calls the negative callback or shows an AppRatingDialog
 * whose buttons go to RatingDialogListener. fragmentActivity and preferences are set in the
 * constructor, and reading either while null throws.
 */
package app.prefs;

import android.os.Bundle;

import app.rating.callback.RateNegativeCallback;

import com.stepstone.apprating.AppRatingDialog;

import com.welleza.dls.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RateManager {
	public final String applicationId;
	public FragmentActivity fragmentActivity;
	public RatingPreferences preferences;
	public final RateNegativeCallback onRateNegativeAction;

	public RateManager(AppCompatActivity activity, String applicationId, RateNegativeCallback onRateNegativeAction) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(applicationId, "applicationId");
		Intrinsics.checkNotNullParameter(onRateNegativeAction, "onRateNegativeAction");

		this.applicationId = applicationId;
		this.onRateNegativeAction = onRateNegativeAction;
		this.fragmentActivity = activity;
			// Trace for flags 4: 4 & 2 is 0, so the name "PFPreferencesSystem" is kept; 4 & 4 is
			// 4, so the mode becomes 0.
			this.preferences = new RatingPreferences(activity, "PFPreferencesSystem", 0, 4);
	}

	/**
	 * force shows the dialog even when KeyRated is already true. The flag is read in
	 * preferences.scope, so the decision is made later in RateDecisionHandler.invoke.
	 */
	public final void showRateDialog(boolean force) {
		RatingPreferences preferences = this.preferences;
		// If the field is null, the Kotlin uninitialized-property exception is thrown with its
		// name, and no coroutine is launched.
		if (preferences == null) {
			Intrinsics.throwUninitializedPropertyAccessException("preferences");
			throw null;
		}
		RateDecisionHandler handler = new RateDecisionHandler(force);

		// читаем флаг оценки и решаем, показывать ли диалог
		BuildersKt.launch(preferences.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GetBooleanCoroutine(preferences, handler, "KeyRated", false));
	}

	/**
	 * Returns fragmentActivity, or throws UninitializedPropertyAccessException naming it when the
	 * field is null; the handler uses it for every string and for the dialog's host.
	 */
	public static final FragmentActivity getFragmentActivity(RateManager manager) {
		FragmentActivity fragmentActivity = manager.fragmentActivity;
		if (fragmentActivity != null) {
			return fragmentActivity;
		}
		Intrinsics.throwUninitializedPropertyAccessException("fragmentActivity");
		throw null;
	}

	/**
	 * Kotlin Function1 that receives the stored KeyRated value; the arity 1 given to Lambda
	 * matches invoke's single argument.
	 */
	public final class RateDecisionHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
		final RateManager manager = RateManager.this;
		final boolean force;

		public RateDecisionHandler(boolean force) {
			super(1);
			this.force = force;
		}

		@Override
		public Unit invoke(Boolean bool) {
			boolean alreadyRated = bool;
			// Only the pair force false with already rated true takes the negative path. Any other
			// pair shows the dialog; for example, force true with rated true still shows it.
			if (!force && alreadyRated) {
				onRateNegativeAction.onNegative();
			} else {
				// Five labels ordered from bad to love, one for each rating step, read fresh from
				// the activity's resources on each show.
				List<String> noteDescriptions = Arrays.asList(new String[]{getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_bad), getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_not_bad), getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_good), getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_like), getFragmentActivity(RateManager.this).getString(R.string.pf_rating_lbl_love)});

				// A default of 5 preselects the step of the last of the five labels. It must not
				// exceed the number of stars.
				int defaultRating = 5;

				// These are framework color resource ids, handed to the hint and comment color
				// setters as ids.
				int color = android.R.color.darker_gray;
				int color2 = android.R.color.black;

				FragmentActivity activity = RateManager.getFragmentActivity(RateManager.this);

				// The listener gets this handler so it can reach the manager, its preferences and
				// its callback through handler.manager.
				RatingDialogListener listener = new RatingDialogListener(this);

				AppRatingDialog dialog = new AppRatingDialog.Builder()
						.setPositiveButtonText(R.string.pf_rating_action_ok)
						.setNegativeButtonText(R.string.pf_rating_action_cancel)
						.setNeutralButtonText(R.string.pf_rating_action_later)
						.setNoteDescriptions(noteDescriptions)
						.setDefaultRating(defaultRating)
						.setTitle(R.string.pf_rating_lbl_rate_title)
						.setDescription(R.string.pf_rating_lbl_rate_desc)
						.setHint(R.string.pf_rating_lbl_rate_hint)
						.setHintTextColor(color)
						.setCommentTextColor(color2)
						.create(activity);
				// The listener is attached after create and before show, so every button press
				// reaches it.
				dialog.setListener(listener);
				dialog.show();
			}
			return Unit.INSTANCE;
		}
	}
}

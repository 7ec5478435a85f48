// Stand-in for the AppRatingDialog library (not served): a builder that shows a star rating
// dialog with a comment field as a DialogFragment.
package com.stepstone.apprating;

import androidx.fragment.app.FragmentActivity;
import com.stepstone.apprating.listener.RatingDialogListener;
import java.util.ArrayList;
import java.util.List;

public class AppRatingDialog {
    private static final String TAG = "AppRatingDialog";

    private final FragmentActivity activity;
    private final RatingSettings settings;
    private RatingDialogListener listener;

    AppRatingDialog(FragmentActivity activity, RatingSettings settings) {
        this.activity = activity;
        this.settings = settings;
    }

    public void setListener(RatingDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        AppRatingDialogFragment fragment = AppRatingDialogFragment.newInstance(settings);
        fragment.setListener(listener);
        fragment.show(activity.getSupportFragmentManager(), TAG);
    }

    public static class Builder {
        private final RatingSettings settings = new RatingSettings();

        public Builder setPositiveButtonText(int resId) {
            settings.positiveText = resId;
            return this;
        }

        public Builder setNegativeButtonText(int resId) {
            settings.negativeText = resId;
            return this;
        }

        public Builder setNeutralButtonText(int resId) {
            settings.neutralText = resId;
            return this;
        }

        /**
         * This stub has no setter for the number of stars and takes the count from the size of
         * this list, or five when no list is given; the library sets the star count on its own
         * with setNumberOfStars.
         */
        public Builder setNoteDescriptions(List<String> notes) {
            if (notes == null) {
                throw new NullPointerException("notes == null");
            }
            if (notes.isEmpty() || notes.size() > 6) {
                throw new IllegalArgumentException("1 to 6 note descriptions expected, got " + notes.size());
            }
            settings.notes = new ArrayList<String>(notes);
            return this;
        }

        public Builder setDefaultRating(int rating) {
            checkRating(rating);
            settings.defaultRating = rating;
            return this;
        }

        public Builder setTitle(int resId) {
            settings.title = resId;
            return this;
        }

        public Builder setDescription(int resId) {
            settings.description = resId;
            return this;
        }

        public Builder setHint(int resId) {
            settings.hint = resId;
            return this;
        }

        public Builder setHintTextColor(int colorResId) {
            settings.hintColor = colorResId;
            return this;
        }

        public Builder setCommentTextColor(int colorResId) {
            settings.commentColor = colorResId;
            return this;
        }

        public AppRatingDialog create(FragmentActivity activity) {
            checkRating(settings.defaultRating);
            return new AppRatingDialog(activity, settings);
        }

        private void checkRating(int rating) {
            if (rating < 0 || rating > settings.stars()) {
                throw new IllegalArgumentException("default rating must be 0.." + settings.stars() + ", got " + rating);
            }
        }
    }
}

// Stand-in for the AppRatingDialog library (not served): the DialogFragment that builds the
// rating dialog in code (RatingBar, note text, comment field) and reports the button clicks.
package com.stepstone.apprating;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import com.stepstone.apprating.listener.RatingDialogListener;

public class AppRatingDialogFragment extends DialogFragment {
    private static final String ARG_SETTINGS = "settings";

    private RatingDialogListener listener;

    static AppRatingDialogFragment newInstance(RatingSettings settings) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_SETTINGS, settings);
        AppRatingDialogFragment fragment = new AppRatingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    void setListener(RatingDialogListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation") // Bundle.getSerializable(String), kept for older APIs
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RatingSettings s = (RatingSettings) requireArguments().getSerializable(ARG_SETTINGS);
        Context context = requireActivity();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);

        final RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(s.stars());
        ratingBar.setStepSize(1f);
        ratingBar.setIsIndicator(false);
        ratingBar.setRating(s.defaultRating);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final TextView note = new TextView(context);
        note.setGravity(Gravity.CENTER);
        note.setText(noteFor(s, s.defaultRating));
        layout.addView(note, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                note.setText(noteFor(s, (int) rating));
            }
        });

        final EditText comment = new EditText(context);
        if (s.hint != 0) {
            comment.setHint(s.hint);
        }
        if (s.hintColor != 0) {
            comment.setHintTextColor(ContextCompat.getColor(context, s.hintColor));
        }
        if (s.commentColor != 0) {
            comment.setTextColor(ContextCompat.getColor(context, s.commentColor));
        }
        layout.addView(comment, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(layout);
        if (s.title != 0) {
            builder.setTitle(s.title);
        }
        if (s.description != 0) {
            builder.setMessage(s.description);
        }
        // The AlertDialog dismisses itself after each button click.
        builder.setPositiveButton(s.positiveText != 0 ? s.positiveText : android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RatingDialogListener l = target();
                        if (l != null) {
                            l.onPositiveButtonClicked((int) ratingBar.getRating(), comment.getText().toString());
                        }
                    }
                });
        builder.setNegativeButton(s.negativeText != 0 ? s.negativeText : android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RatingDialogListener l = target();
                        if (l != null) {
                            l.onNegativeButtonClicked();
                        }
                    }
                });
        if (s.neutralText != 0) {
            builder.setNeutralButton(s.neutralText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RatingDialogListener l = target();
                    if (l != null) {
                        l.onNeutralButtonClicked();
                    }
                }
            });
        }
        return builder.create();
    }

    private static String noteFor(RatingSettings s, int rating) {
        return rating >= 1 && rating <= s.notes.size() ? s.notes.get(rating - 1) : "";
    }

    /** The listener given before showing; after a re-creation, the host activity if it is one. */
    private RatingDialogListener target() {
        if (listener == null && getActivity() instanceof RatingDialogListener) {
            listener = (RatingDialogListener) getActivity();
        }
        return listener;
    }
}

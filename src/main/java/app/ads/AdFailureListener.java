package app.ads;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

/**
 * Reports a failed remote config task as event 1, the ads failing.
 */
public final class AdFailureListener implements OnFailureListener {
    public final AppCompatActivity activity;
    public final Function1 onComplete;

    public AdFailureListener(AppCompatActivity activity, Function1 onComplete) {
        this.activity = activity;
        this.onComplete = onComplete;
    }

    @Override
    public void onFailure(Exception e) {
        onComplete.invoke(1);
    }
}

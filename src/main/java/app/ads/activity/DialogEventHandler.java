package app.ads.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps integer events from a dialog to calls on DialogActivity.
 */
public final class DialogEventHandler extends Lambda<Unit> implements Function1<Integer, Unit> {

    public final DialogActivity activity;

    @Override
    public Unit invoke(Integer event) {
        int code = event.intValue();
        // Event 1 reports that the ads failed and event 3 that they completed; every other code is
        // ignored.
        switch (code) {
            case 1: {
                activity.onAdsFailed();
                break;
            }
            case 3: {
                activity.onAdsCompleted();
            }
        }
        return Unit.INSTANCE;
    }

    public DialogEventHandler(DialogActivity activity) {
        super(1);
        this.activity = activity;
    }
}

package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Reports a run's end to its onResult as event 3, the ads completed.
 */
public class ResultCallback extends Lambda<Unit> implements Function0<Unit> {
    public final Function1 onResult;

    public ResultCallback(Function1 onResult) {
        super(0);
        this.onResult = onResult;
    }

    @Override
    public Unit invoke() {
        onResult.invoke(3);
        return Unit.INSTANCE;
    }
}

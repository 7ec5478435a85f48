/*
 * A shared callback that ignores whatever response it gets; AdApi.sendRequest puts it in place of
 * the caller's callback when bit 8 of defaults is set.
 */
package app.ads.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class NoOpResponseHandler extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public static final NoOpResponseHandler INSTANCE;

    @Override
    public Unit invoke(JSONObject response) {
        return Unit.INSTANCE;
    }

    public NoOpResponseHandler() {
        super(1);
    }

    static {
        INSTANCE = new NoOpResponseHandler();
    }
}

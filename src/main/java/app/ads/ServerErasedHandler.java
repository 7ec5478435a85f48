package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Goes on after the server URL was erased: the run ends without ads from the server.
 */
public final class ServerErasedHandler extends Lambda<Unit> implements Function0<Unit> {
    public final ServiceTypeHandler handler;

    public ServerErasedHandler(ServiceTypeHandler handler) {
        super(0);
        this.handler = handler;
    }

    @Override
    public Unit invoke() {
        return new ResultCallback(handler.readyHandler.owner.onResult).invoke();
    }
}

package app.ads;

import app.ads.model.AdServiceType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

// Обрабатывает ответ сервера на запрос /get-ad-statuses
public final class ServiceTypeHandler extends Lambda implements Function3<Boolean, String, Boolean, Unit> {
    public final ServerReadyHandler readyHandler;

    public ServiceTypeHandler(ServerReadyHandler that) {
        super(3);
        readyHandler = that;
    }

    /**
     * Each branch only hands work off and returns at once; none of them waits for the saved
     * result.
     */
    @Override
    public Unit invoke(Boolean is_alive, String is_service, Boolean is_shown) {
        // Both flags must be non-null, because unboxing a null Boolean throws
        // NullPointerException.
        boolean alive = is_alive;
        String service = is_service;
        boolean shown = is_shown;
        if (alive) {
            if (shown) {
                c.i.a.e_2.o(e.n.j.a(readyHandler.owner.activity),
                        null, null, new PrepareAdKeys(this, service, null), 3, null);
            } else {
                // сохраняем тип сервиса рекламы: "fan" или недоступен
                AdServiceType type;
                e.b.c.h_2 activity = readyHandler.owner.activity;
                // The match is exact and case-sensitive, so a null or any other service name is
                // saved as UNAVAILABLE.
                if ("fan".equals(service)) type = AdServiceType.FACEBOOK_AUDIENCE_NETWORK;
                else type = AdServiceType.UNAVAILABLE;
                Function1 callback = readyHandler.owner.onResult;
                ResultCallback resultCallback = new ResultCallback(callback);
                c.i.a.e_2.o(e.n.j.a(activity), null, null,
                        new AdServiceSaveCoroutine(activity, type, resultCallback, null), 3, null);
            }
        } else {
            // When the server is not alive, ServerErasedHandler is passed to EraseServerUrl to
            // continue the flow.
            EraseServerUrl event = new EraseServerUrl(readyHandler.owner.activity,
                    new ServerErasedHandler(this), null);
            c.i.a.e_2.o(e.n.j.a(readyHandler.owner.activity), null, null, event, 3, null);
        }
        return Unit.INSTANCE;
    }
}

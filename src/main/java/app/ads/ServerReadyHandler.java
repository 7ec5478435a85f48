package app.ads;

import app.ads.model.AdServiceType;
import app.ads.network.AdApi;
import app.ads.network.ParseAdsResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Получает клиент API рекламы; без него реклама отключается
public final class ServerReadyHandler extends Lambda implements Function1<AdApi, Unit> {
    public final PrepareAdsAction owner;

    public ServerReadyHandler(PrepareAdsAction that) {
        super(1);
        owner = that;
    }

    /**
     * Reads activity and onResult from the owner at call time, so both must still be usable when
     * the API client arrives.
     */
    @Override
    public Unit invoke(AdApi result) {
        if (result != null) {
            // запрашиваем у сервера статусы рекламы
            e.b.c.h_2 activity = owner.activity;
            ServiceTypeHandler promise = new ServiceTypeHandler(this);
            // ServiceTypeHandler gets the reply through ParseAdsResponse and keeps this handler to
            // reach the owner later.
            AdApi.sendRequest(result, "/get-ad-statuses", null, 0,
                    new ParseAdsResponse(result,
                            activity, promise), 6);
        } else {
            // ошибка подготовки рекламы: сервис помечается недоступным
            AdServiceType service = AdServiceType.UNAVAILABLE;
            e.b.c.h_2 ui = owner.activity;
            Function1 proc = owner.onResult;
            c.i.a.e_2.o(e.n.j.a(ui), null, null,
                    new AdServiceSaveCoroutine(ui, service,
                            new ResultCallback(proc), null), 3, null);
        }
        return Unit.INSTANCE;
    }
}

/*
 * Continues the preparation chain once the ad API client has been obtained. A non-null client is
 * used to request ad statuses, and ServiceTypeHandler interprets the parsed response. A null
 * client saves AdServiceType.UNAVAILABLE and reaches the owner's onResult only through
 * ResultCallback, after the save coroutine.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.model.AdServiceType;
import app.ads.network.AdApi;
import app.ads.network.ParseAdsResponse;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Получает клиент API рекламы; без него реклама отключается
public final class ServerReadyHandler extends Lambda<Unit> implements Function1<AdApi, Unit> {
    public final PrepareAdsAction owner;

    public ServerReadyHandler(PrepareAdsAction that) {
        super(1);
        owner = that;
    }

    @Override
    public Unit invoke(AdApi result) {
        if (result != null) {
            // запрашиваем у сервера статусы рекламы
            AppCompatActivity activity = owner.activity;
            // The handler keeps this object, so it can reach the owning PrepareAdsAction's
            // activity and onResult.
            ServiceTypeHandler promise = new ServiceTypeHandler(this);
            // The parsed response is delivered to the ServiceTypeHandler passed here, not returned
            // from this call.
            AdApi.sendRequest(result, "/get-ad-statuses", null, 0,
                    new ParseAdsResponse(result,
                            activity, promise), 6);
        } else {
            // ошибка подготовки рекламы: сервис помечается недоступным
            AdServiceType service = AdServiceType.UNAVAILABLE;
            AppCompatActivity ui = owner.activity;
            Function1 proc = owner.onResult;
            // The save runs in the activity's lifecycle scope, and ResultCallback wraps onResult
            // so the caller is notified after it.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ui), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new AdServiceSaveCoroutine(ui, service,
                            new ResultCallback(proc)));
        }
        return Unit.INSTANCE;
    }
}

/*
 * Interprets three values from the ad status response: whether the server is alive, the service
 * name, and a shown flag. When the server is not alive, the stored server URL is erased, and
 * ServerErasedHandler continues. When it is alive and shown is true, PrepareAdKeys runs with the
 * service name. Otherwise the name is mapped to a service type, saved, and reported through
 * ResultCallback.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.model.AdServiceType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Обрабатывает ответ сервера на запрос /get-ad-statuses
public final class ServiceTypeHandler extends Lambda<Unit> implements Function3<Boolean, String, Boolean, Unit> {
    public final ServerReadyHandler readyHandler;

    public ServiceTypeHandler(ServerReadyHandler that) {
        super(3);
        readyHandler = that;
    }

    @Override
    public Unit invoke(Boolean is_alive, String is_service, Boolean is_shown) {
        // These unboxings throw NullPointerException if a null Boolean is passed.
        boolean alive = is_alive;
        String service = is_service;
        boolean shown = is_shown;
        if (alive) {
            if (shown) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(readyHandler.owner.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PrepareAdKeys(this, service));
            } else {
                // сохраняем тип сервиса рекламы: "fan" или недоступен
                AdServiceType type;
                AppCompatActivity activity = readyHandler.owner.activity;
                // equals is called on the literal, so a null name does not throw. Any other value,
                // including "FAN" because the match is case-sensitive, becomes UNAVAILABLE.
                if ("fan".equals(service)) type = AdServiceType.FACEBOOK_AUDIENCE_NETWORK;
                else type = AdServiceType.UNAVAILABLE;
                Function1 callback = readyHandler.owner.onResult;
                ResultCallback resultCallback = new ResultCallback(callback);
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new AdServiceSaveCoroutine(activity, type, resultCallback));
            }
        } else {
            // In this branch no service type is saved here and onResult is not called directly, so
            // ServerErasedHandler decides what follows.
            EraseServerUrl event = new EraseServerUrl(readyHandler.owner.activity,
                    new ServerErasedHandler(this));
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(readyHandler.owner.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, event);
        }
        return Unit.INSTANCE;
    }
}

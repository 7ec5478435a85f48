/*
 * A zero-argument action that holds the inputs of a configuration load. Invoking it launches
 * LoadUrlCoroutine in the activity's lifecycle scope. The coroutine is given an OnAdCodeReceived
 * that wraps a ServerReadyHandler. That handler reads activity and onResult back from this object
 * to continue the chain.
 */
package app.ads;

import androidx.appcompat.app.AppCompatActivity;
import app.ads.config.AdConfig;
import app.ads.model.AppCredential;
import app.ads.network.LoadUrlCoroutine;
import app.ads.network.OnAdCodeReceived;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PrepareAdsAction extends Lambda<Unit> implements Function0<Unit>
{
    public final String courseId;
    public final Function1 onResult;
    public final AdConfig serverConfig;
    public final AppCredential appCredential;
    public final AppCompatActivity activity;

    public PrepareAdsAction(AppCompatActivity activity,
                                   Function1 onResult,
                                   AppCredential appCredential,
                                   AdConfig serverConfig,
                                   String courseId)
    {
        // The arity 0 passed to Lambda matches the Function0 interface this class implements.
        super(0);
        this.activity = activity;
        this.onResult = onResult;
        this.appCredential = appCredential;
        this.serverConfig = serverConfig;
        this.courseId = courseId;
    }

    // запускает получение клиента API рекламы, результат обрабатывает ServerReadyHandler
    @Override
    public Unit invoke() {
        AppCompatActivity activity = this.activity;
        // The handler keeps this action as its owner, so later stages reach the activity and the
        // onResult callback through it.
        ServerReadyHandler fn = new ServerReadyHandler(this);
        OnAdCodeReceived onCodeReceived = new OnAdCodeReceived(activity, fn);
        // invoke returns as soon as the coroutine is launched, and the API client arrives later
        // through the callback chain.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LoadUrlCoroutine(activity, onCodeReceived));
        return Unit.INSTANCE;
    }
}

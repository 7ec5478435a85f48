package app.ads;

import app.ads.model.AppCredential;
import app.ads.network.LoadUrlCoroutine;
import app.ads.network.OnAdCodeReceived;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the inputs of one ad preparation run, and later handlers reach activity and onResult
 * through it. AdConfigLoader may call invoke() directly or hand this object to its config
 * coroutines.
 */
public final class PrepareAdsAction extends Lambda implements Function0<Unit>
{
    public final String courseId;
    public final Function1 onResult;
    public final c.f.b.t.f_2 serverConfig;
    public final AppCredential appCredential;
    public final e.b.c.h_2 activity;

    public PrepareAdsAction(e.b.c.h_2 activity,
                                   Function1 onResult,
                                   AppCredential appCredential,
                                   c.f.b.t.f_2 serverConfig,
                                   String courseId)
    {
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
        e.b.c.h_2 activity = this.activity;
        // The chain is PrepareAdsAction, then ServerReadyHandler, then ServiceTypeHandler, and
        // each keeps a reference to the previous step.
        ServerReadyHandler fn = new ServerReadyHandler(this);
        OnAdCodeReceived onCodeReceived = new OnAdCodeReceived(activity, fn);
        c.i.a.e_2.o(e.n.j.a(activity), null, null,
                new LoadUrlCoroutine(activity, onCodeReceived, null), 3, null);
        return Unit.INSTANCE;
    }
}

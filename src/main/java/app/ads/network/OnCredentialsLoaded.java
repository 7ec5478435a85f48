/*
 * Second step after OnAdCodeReceived: given a credential, it launches RequestWithCredentialTask on
 * the activity's lifecycle scope; given none, it passes null to the owner's callback and ends the
 * chain.
 */
package app.ads.network;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.model.AppCredential;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OnCredentialsLoaded extends Lambda<Unit> implements Function1<AppCredential, Unit> {

    /**
     * RequestWithCredentialTask receives this object, so it can reach the code and, through owner,
     * the activity and the callback.
     */
    public final String adCode;
    public final OnAdCodeReceived owner;

    public OnCredentialsLoaded(OnAdCodeReceived owner, String adCode) {
        super(1);
        this.owner = owner;
        this.adCode = adCode;
    }

    @Override
    public Unit invoke(AppCredential credential) {
        if (credential != null) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.owner.activity), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new RequestWithCredentialTask(this, credential));
        } else {
            this.owner.callback.invoke(null);
        }
        return Unit.INSTANCE;
    }
}

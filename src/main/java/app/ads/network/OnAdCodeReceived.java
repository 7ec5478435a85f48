/*
 * Starts a chain of steps once an ad code is known. It loads the app credential in a coroutine on
 * the activity's lifecycle scope, then hands the result to OnCredentialsLoaded along with the
 * code. A null code ends the chain at once by passing null to the callback.
 */
package app.ads.network;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONObject;

public final class OnAdCodeReceived extends Lambda<Unit> implements Function1<String, Unit> {
    public final AppCompatActivity activity;
    public final Function1<? super AdApi, Unit> callback;

    public OnAdCodeReceived(AppCompatActivity activity, Function1<? super AdApi, Unit> callback) {
        super(1);
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public Unit invoke(String adCode) {
        if (adCode != null) {
            AppCompatActivity activity = this.activity;
            OnCredentialsLoaded onLoaded = new OnCredentialsLoaded(this, adCode);
            Gson gson = new Gson();
            // Because the task runs on the activity's lifecycle scope, it is cancelled when that
            // lifecycle is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new LoadCredentialTask(activity, gson, onLoaded));
        } else {
            this.callback.invoke(null);
        }
        return Unit.INSTANCE;
    }
}

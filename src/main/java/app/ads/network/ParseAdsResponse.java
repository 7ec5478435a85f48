/*
 * Handles the server's ads response for an activity. A null response is reported through
 * onComplete at once, on the caller's thread and without a coroutine. A real response is processed
 * in ConfigureAdsCoroutine on the activity's lifecycle scope, and the outcome is reported through
 * onComplete as success, message and changed values.
 */
package app.ads.network;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.ads.model.Ad;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.json.JSONObject;

public final class ParseAdsResponse extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public final AdApi api;
    public final AppCompatActivity activity;
    public final Function3<Boolean, String, Boolean, Unit> onComplete;

    public ParseAdsResponse(AdApi api, AppCompatActivity activity, Function3<Boolean, String, Boolean, Unit> onComplete) {
        super(1);
        this.api = api;
        this.activity = activity;
        this.onComplete = onComplete;
    }

    @Override
    public Unit invoke(JSONObject jsonObject) {
        // These defaults are what a null response reports. Otherwise the refs and the list are
        // handed to ConfigureAdsCoroutine along with the response.
        Ref.BooleanRef success = new Ref.BooleanRef();
        success.element = false;
        Ref.ObjectRef<String> message = new Ref.ObjectRef<>();
        message.element = null;
        Ref.BooleanRef changed = new Ref.BooleanRef();
        changed.element = false;
        ArrayList<Ad> ads = new ArrayList<>();
        if (jsonObject != null) {
            // The coroutine is given the elements' present values, false, null and false, not the
            // Ref objects, together with the empty list.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new ConfigureAdsCoroutine(this, message.element, jsonObject, changed.element, ads, success.element));
        } else {
            this.onComplete.invoke(success.element, message.element, changed.element);
        }
        return Unit.INSTANCE;
    }
}

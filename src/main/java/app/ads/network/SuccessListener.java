/*
 * Delivers a Volley JSON response to the callback only while AdApi.isContextUnavailable reports
 * the api's context as usable; otherwise the response is dropped and the callback never runs.
 */
package app.ads.network;

import com.android.volley.Response;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class SuccessListener<T> implements Response.Listener<JSONObject> {
    public final Function1<? super JSONObject, Unit> callback;
    public final AdApi api;

    public SuccessListener(AdApi api, Function1<? super JSONObject, Unit> callback) {
        super();
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (!AdApi.isContextUnavailable(api)) {
            this.callback.invoke(response);
        }

    }
}

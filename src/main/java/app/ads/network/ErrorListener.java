/*
 * Reports a failed Volley request to the callback as a null response, unless
 * AdApi.isContextUnavailable says the api's context is gone; in that case the error is dropped.
 */
package app.ads.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class ErrorListener implements Response.ErrorListener {
    public final Function1<? super JSONObject, Unit> callback;
    public final AdApi api;

    public ErrorListener(AdApi api, Function1<? super JSONObject, Unit> callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        if (!AdApi.isContextUnavailable(api)) {
            this.callback.invoke(null);
        }

    }
}

/*
 * Takes the ad object out of a get-ad response and passes it on, so the wrapped callback always
 * receives a non-null JSONObject.
 */
package app.ads.network;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class FetchAdCallback extends Lambda<Unit> implements Function1<JSONObject, Unit> {

    public final Function1<? super JSONObject, Unit> callback;

    public FetchAdCallback(final Function1<? super JSONObject, Unit> callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public Unit invoke(JSONObject jsonObject) {
        // Falls back to an empty object when the response has no readable "ad" entry.
        JSONObject ad;
        try {
            if (jsonObject == null || (ad = jsonObject.getJSONObject("ad")) == null) {
                ad = new JSONObject();
            }
        } catch (Exception e) {
            ad = new JSONObject();
        }

        this.callback.invoke(ad);
        return Unit.INSTANCE;
    }
}

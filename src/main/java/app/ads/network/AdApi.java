/*
 * Sends ad click, impression and fetch calls to the ad server over Volley. Every call goes through
 * sendRequest, which builds a URL from apiUrl, the endpoint, appCredential and the call's data,
 * then queues a JSON request on the static requestQueue. Responses come back through
 * SuccessListener and ErrorListener, which drop them when isContextUnavailable reports the context
 * as gone; an error reaches the callback as null. apiUrl and appCredential are read on every call,
 * and without a requestQueue nothing is sent.
 */
package app.ads.network;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ads.model.Ad;
import app.ads.model.AppCredential;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class AdApi {

    public final static AdApiCompanion Companion = new AdApiCompanion();

    /**
     * Used as the request tag, so queued requests can be matched by the class of the context that
     * made them.
     */
    public final Class<? extends Context> contextClass;
    public final Context context;
    public String apiUrl;
    public AppCredential appCredential;
    public static RequestQueue requestQueue;

    public static final class AdApiCompanion {

    }

    public AdApi(Context context) {
        this.context = context;
        this.contextClass = context.getClass();
    }

    /**
     * Tells whether responses should be dropped: true for a finishing or destroyed activity,
     * for a fragment that is no longer attached, and for any other kind of context.
     */
    public static final boolean isContextUnavailable(AdApi api){
        Context context = api.context;
        if(context instanceof Activity){
            return ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
        } else if ((Object) context instanceof Fragment) {
            Fragment fragment = (Fragment) (Object) context;
            return fragment.isRemoving() || fragment.isDetached() || !fragment.isAdded()
                    || fragment.getView() == null || fragment.getActivity() == null;
        }
        return true;
    }

    /**
     * Set bits in defaults replace arguments with their defaults:
     * 2 an empty data string, 4 the GET method, 8 a callback that ignores the response.
     */
    public static void sendRequest(AdApi api, String endpoint, String data, int method,
                                   Function1<? super JSONObject, Unit> callback, int defaults){
        if ((defaults & 2) != 0) {
            data = "";
        }
        // In Volley's Request.Method, 0 is GET and 1 is POST.
        int requestMethod = (defaults & 4) != 0 ? 0 : method;
        if ((defaults & 8) != 0) {
            callback = NoOpResponseHandler.INSTANCE;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(api.apiUrl);
        builder.append(endpoint);
        // Example: endpoint /click and data adCode=a&code=b give apiUrl +
        // /click?apiKey=K&appCode=C&adCode=a&code=b, with K and C taken from appCredential.
        builder.append(new StringBuilder().append("?apiKey=").append(api.appCredential.apiKey).append('&').toString());
        builder.append(new StringBuilder().append("appCode=").append(api.appCredential.appCode).toString());
        // data is read here, so it may be null only when bit 2 replaces it.
        if (data.length() > 0) {
            builder.append("&" + data);
        }

        Request<JSONObject> request = new JsonObjectRequest(requestMethod, builder.toString(), null,
                new SuccessListener<>(api, callback), new ErrorListener(api, callback));
        // A 10000 ms timeout, one retry and a backoff multiplier of 1, so a failing request is
        // tried at most twice before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        request.setTag(api.contextClass);
        RequestQueue queue = requestQueue;
        // Without a queue the request is dropped, and neither listener nor the callback is ever
        // called.
        if (queue != null) {
            queue.add(request);
        }
    }

    public final void clickAd(Ad customAd) {
        String data = new StringBuilder().append("adCode=").append(customAd.adName).append("&code=").append(customAd.adCode).toString();
        // Method 1 posts the click. Bit 8 swaps the null callback for NoOpResponseHandler, so the
        // response is ignored. The adCode parameter carries the ad's adName.
        sendRequest(this, "/click", data, 1, null, 8);
    }

    public final void fetchAd(Ad customAd, Function1<? super JSONObject, Unit> onComplete) {
        // With an empty name or code, no request is sent and onComplete gets null at once, on the
        // caller's thread.
        if (customAd.adName.length() > 0 && customAd.adCode.length() > 0) {
            String data = new StringBuilder().append("adCode=").append(customAd.adName).append("&language=")
                    .append(Locale.getDefault().getLanguage()).append("&code=").append(customAd.adCode).toString();
            // Bit 4 forces GET. On an error, ErrorListener passes null to FetchAdCallback, which
            // still hands onComplete an empty object.
            sendRequest(this, "/get-ad", data, 0, new FetchAdCallback(onComplete), 4);
        } else {
            onComplete.invoke(null);
        }
    }

    public final void impressionAd(Ad customAd) {
        String data = new StringBuilder().append("adCode=").append(customAd.adName).append("&code=").append(customAd.adCode).toString();
        sendRequest(this, "/impression", data, 1, null, 8);
    }
}

/*
 * Drives AdApi.sendRequest against a RequestQueue whose add only records the request, then reads
 * the URL and method back and forces an error delivery to watch the callback. setUp swaps in the
 * static queue before building AdApi, and tearDown clears it so later tests do not reuse the
 * recording queue. The tests show how the defaults bit mask changes a request: 2 drops the data
 * from the query string, 4 sends GET instead of the given POST, and 8 keeps the callback from
 * counting the error.
 */
package app.ads.network;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import app.ads.model.AppCredential;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdApiTest {
    /**
     * Every request handed to the overridden add, in order; send reads the newest one.
     */
    private final List<Request<?>> sent = new ArrayList<>();
    /**
     * Counts callback runs; tests reset it to 0 just before the send whose effect they measure.
     */
    private int calls;
    private AdApi api;

    @Before
    public void setUp() {
        // never started: requests are only collected
        AdApi.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack())) {
            @Override
            public <T> Request<T> add(Request<T> request) {
                sent.add(request);
                return request;
            }
        };
        api = new AdApi(Robolectric.buildActivity(Activity.class).setup().get());
        api.apiUrl = "http://ads/api/app/v1";
        api.appCredential = new AppCredential("APP", "KEY");
    }

    @After
    public void tearDown() {
        AdApi.requestQueue = null;
    }

    /** Sends one request and reports its failure, which reaches the callback unless replaced. */
    private Request<?> send(String data, int method, int defaults) {
        AdApi.sendRequest(api, "/impression", data, method, json -> {
            calls++;
            return Unit.INSTANCE;
        }, defaults);
        Request<?> request = sent.get(sent.size() - 1);
        // Delivering a failure at once lets the callback run with no network; with defaults 0 this
        // reaches the callback, which the calls count of 1 confirms.
        request.deliverError(new VolleyError());
        return request;
    }

    @Test
    public void queryStringCarriesCredentialThenData() {
        // The expected URL gives the order: apiUrl, the path, apiKey and appCode from the
        // credential, then the data as given. Empty data leaves only the credential pair, with no
        // trailing ampersand.
        assertEquals("http://ads/api/app/v1/impression?apiKey=KEY&appCode=APP&adCode=A&code=B",
                send("adCode=A&code=B", Request.Method.POST, 0).getUrl());
        assertEquals("http://ads/api/app/v1/impression?apiKey=KEY&appCode=APP",
                send("", Request.Method.POST, 0).getUrl());
    }

    @Test
    public void defaultsBitsReplaceDataMethodAndCallback() {
        assertEquals("http://ads/api/app/v1/impression?apiKey=KEY&appCode=APP", send("a=1", Request.Method.POST, 2).getUrl());
        assertEquals(Request.Method.POST, send("a=1", Request.Method.POST, 0).getMethod());
        assertEquals(Request.Method.GET, send("a=1", Request.Method.POST, 4).getMethod());
        calls = 0;
        send("a=1", Request.Method.POST, 0);
        assertEquals(1, calls);
        calls = 0;
        send("a=1", Request.Method.POST, 8);
        assertEquals(0, calls);
    }
}

package app.graph;

import org.json.JSONObject;

/**
 * The outcome of a request: error is null on success, jsonObject is the answer (empty when none).
 */
public final class Response {
    public final String error;
    public final JSONObject jsonObject;

    public Response(final String error, final JSONObject jsonObject) {
        this.error = error;
        this.jsonObject = jsonObject != null ? jsonObject : new JSONObject();
    }
}

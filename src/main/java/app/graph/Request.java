package app.graph;

/**
 * Holds the callback of a request to the reports server.
 */
public final class Request {
    private Request() {
    }

    public interface Callback {
        void onCompleted(Response response);
    }
}

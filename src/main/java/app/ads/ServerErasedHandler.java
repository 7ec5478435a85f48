package app.ads;

/**
 * Goes on after the server URL was erased: the run ends as completed, without ads from the server.
 */
public final class ServerErasedHandler extends ResultCallback {

    public ServerErasedHandler(ServiceTypeHandler handler) {
        super(handler.readyHandler.owner.onResult);
    }
}

/*
 * Callback that receives a result string and whether it succeeded.
 */
package app.ads.callback;

public interface ResultListener {

    void onResult(String result, boolean success);
}

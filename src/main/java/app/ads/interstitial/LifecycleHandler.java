/*
 * Base for ad objects that follow host activity resume and pause.
 */
package app.ads.interstitial;

public abstract class LifecycleHandler {

    public abstract void onResume();

    public abstract void onPause();

}

package app.ads.activity;

import e.b.c.h_2;

/**
 * Base for screens whose dialog events drive showing and dismissing an ad.
 */
public abstract class DialogActivity extends h_2 {

    public abstract void showAd();

    public abstract void dismissAd();
}

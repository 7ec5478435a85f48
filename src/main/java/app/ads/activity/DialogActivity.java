/*
 * Activity base whose subclasses react when ads fail or complete.
 */
package app.ads.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class DialogActivity extends AppCompatActivity {

    public abstract void onAdsFailed();

    public abstract void onAdsCompleted();
}

/*
 * Menu screen of the guide app. onCreate sets the layout and creates the RateManager, passing the
 * app's package name and this activity as the negative-rating callback. The three section handlers
 * all call openGuideList, which starts GuideListActivity with the tapped button's label as the
 * "KeyActionName" extra. The floating button opens the rating dialog through the RateManager.
 */
package com.welleza.dls.view.activity;

import android.content.Intent;
import android.widget.Button;

import app.prefs.RateManager;
import app.rating.callback.RateNegativeCallback;

import com.welleza.dls.R;

import androidx.appcompat.app.AppCompatActivity;

public final class MenuActivity extends AppCompatActivity implements RateNegativeCallback {
  public RateManager ratingManager;

  public final  void onBeginnerTipsClick(android.view.View view) {
    openGuideList(view);
  }

  public final  void onFabClick(android.view.View view) {
    // ratingManager is only assigned in onCreate, so this handler depends on onCreate having run
    // first.
    ratingManager.showRateDialog(true);
  }

  public final  void onGameplayClick(android.view.View view) {
    openGuideList(view);
  }

  @java.lang.Override()
  public void onNegative() {
  }

  @java.lang.Override()
  public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_menu);
    ratingManager = new RateManager(this, "com.welleza.dls", this);
  }

  public final  void onAdvancedTipsClick(android.view.View view) {
    openGuideList(view);
  }

  /**
   * Opens the guide list for the section named by the clicked button.
   */
  public final  void openGuideList(android.view.View view) {
    Intent intent = new Intent(this, GuideListActivity.class);
    // The cast needs the clicked view to be a Button; any other view type throws
    // ClassCastException.
    intent.putExtra("KeyActionName", ((Button) view).getText().toString());
    startActivity(intent);
  }
}

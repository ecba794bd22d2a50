/*
 * Hosts the settings screen. It sets up the toolbar, adds the preference fragment on first
 * creation and applies the saved locale to its base context. Back and the toolbar's up arrow share
 * one path. When this screen is the only activity in its task, that path starts the home screen
 * before finishing, so leaving settings does not leave the app.
 */
package com.belredor.coinmarketcap.settings;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

public class PreferenceActivity extends AppCompatActivity {
  static {
    // Runs once when the class loads and sets the app-wide default night mode to follow the time
    // of day.
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
  }

  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.title) TextView mToolbarTitle;

  private void setupToolbar() {
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
    mToolbarTitle.setText(R.string.settings);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    //apply re prev locale
    super.attachBaseContext(LocaleUtils.onAttach(newBase));
  }

  @Override
  public void onBackPressed() {
    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    // The first in the list of RunningTasks is always the foreground task.
    ActivityManager.RunningTaskInfo foregroundTaskInfo = activityManager.getRunningTasks(10).get(0);
    // Being the only activity in the task and also the top one means that finishing it would leave
    // no screen of the app behind.
    boolean isFirstActivity = foregroundTaskInfo.numActivities == 1;

    boolean isRoot = foregroundTaskInfo.topActivity.getClassName().equals(this.getClass().getName());
    if (isFirstActivity && isRoot) {
      startActivity(new Intent(this, HomeActivity.class));
    }
    // Runs after HomeActivity may have been started, so this screen still finishes in both cases.
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.preference_activity);
    // Views must be bound before setupToolbar uses the toolbar fields.
    ButterKnife.bind(this);

    new AppTracking().logScreenStateEvent(this, "Settings");
    setupToolbar();

    if (savedInstanceState == null) {
      // Create the fragment only when the activity is created for the first time.
      // ie. not after orientation changes
      PreferenceFragment fragment = new PreferenceFragment();
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.add(R.id.pref_container, fragment);
      ft.commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up is routed through onBackPressed so the same home-screen check applies.
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}

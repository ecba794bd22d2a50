/*
 * Base screen for the app's activities: it inflates the subclass layout, binds views, sets up the
 * ad and toolbar, and logs a click event when the screen was opened from a notification. Lifecycle
 * callbacks pass resume, pause and destroy on to the ad helper, and the activity is registered
 * with the default EventBus only between onStart and onStop. Pressing back on the only remaining
 * activity of the task opens the home screen before this one finishes.
 */
package com.belredor.coinmarketcap.general.ui.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.AdHelper;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {

    //region Variables

    @Nullable
    @BindView(R.id.adView)
    protected AdView adView;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    /**
     * Created with the activity, so onCreate, onResume, onPause and onDestroy all act on the same
     * helper.
     */
    private AdHelper mAdHelper = new AdHelper();

    protected AppApplication appApplication;
    protected SharedPreferences sharedPreferences;

    protected AppTracking appTracking = new AppTracking();
    //endregion

    protected AdHelper getAdHelper() {
        return mAdHelper;
    }

    //region Abstracts
    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void onSetToolbar();
    //endregion

    //region Overrides
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before ButterKnife.bind, because binding looks views up in
        // it; a layout without a toolbar or title view fails at bind.
        setContentView(getLayoutRes());

        ButterKnife.bind(this);

        // adView is null when the layout has no view with the ad id.
        mAdHelper.initialiseAd(adView);

        appApplication = AppApplication.getInstance();
        sharedPreferences = appApplication.getSharedPreferences();

        // Runs after sharedPreferences is set, so a subclass's onSetToolbar can already read
        // preferences.
        setupToolbar();

        handleNotificationTracking();
    }

    private void handleNotificationTracking() {
        // A missing flag defaults to false; when the flag is set but the category extra is absent,
        // categoryId is null.
        if (getIntent().getBooleanExtra("is_from_notification_extras_key", false)) {
            String categoryId = getIntent().getStringExtra("tracking_category_id");
            appTracking.logEvent(categoryId, "Notification Clicked");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here applies the locale before any resource of this activity
        // is loaded.
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));

        // Called last, so a subclass can override the title colour set just above.
        onSetToolbar();
    }

    @Override
    protected void onResume () {
        super.onResume();

        mAdHelper.resume();
    }

    @Override
    protected void onStart () {
        super.onStart();

        // Paired with the unregister in onStop. The NoOpEvent subscriber below gives every
        // subclass at least one @Subscribe method, which EventBus needs before it will register a
        // class.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause () {
        super.onPause();

        mAdHelper.pause();
    }

    @Override
    protected void onStop () {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();

        mAdHelper.destroy();
    }

    @Override
    public void onBackPressed() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Entry 0 is the task in front, which holds this activity while it handles back.
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(10);

        // check if this is the last remaining activity in the app
        if(taskInfo.get(0).numActivities == 1 && taskInfo.get(0).topActivity.getClassName().equals(getClass().getName())) {
            // go to homeActivity if it is
            Intent returnIntent = new Intent(this, HomeActivity.class);
            // Home is started before super.onBackPressed finishes this activity, so the task does
            // not empty out.
            startActivity(returnIntent);
        }

        super.onBackPressed();
    }
    //endregion

    //region EventBus
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent (NoOpEvent event) {
        // Sticky events are delivered again on every register; removing the event here stops
        // repeat delivery on later onStart calls.
        EventBus.getDefault().removeStickyEvent(event);
    }
    //endregion
}

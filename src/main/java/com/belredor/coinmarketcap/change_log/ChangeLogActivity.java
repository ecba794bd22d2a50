/*
 * Changelog screen. It applies the app locale, binds views with ButterKnife, sets up the toolbar
 * and logs a screen event. The back button and the toolbar up arrow both go through onBackPressed.
 * When this is the only activity in its task, onBackPressed starts HomeActivity first, so leaving
 * returns to the home screen instead of closing the app.
 */
package com.belredor.coinmarketcap.change_log;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.utilities.LocaleUtils;
import com.belredor.coinmarketcap.homescreen.HomeActivity;

import java.util.List;

public class ChangeLogActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before the base attaches, so resources resolve in the locale
        // LocaleUtils selects.
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Only the first entry, the current task, is inspected below.
        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);

        // True only when the task holds just this activity, meaning nothing lies beneath it to
        // return to.
        if (taskList.get(0).numActivities == 1 && taskList.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }

        // super still runs after HomeActivity starts, so this screen finishes either way.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_log);
        // Binding must follow setContentView so the @BindView fields resolve before setupToolbar
        // uses them.
        ButterKnife.bind(this);
        setupToolbar();
        new AppTracking().logScreenStateEvent(this, "Changelog");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow behaves exactly like the back button, including the
            // HomeActivity fallback.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // Setting the support action bar first means getSupportActionBar returns mToolbar's bar
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
        mToolbarTitle.setText(R.string.changelog_title);
    }


}

/*
 * Shows the change log screen with a toolbar whose up arrow behaves like the back button. It wraps
 * the base context with the locale helper and logs a screen-state tracking event when created.
 */
package com.galravia.app.ui.main_features.change_log;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.AppUtils;
import com.galravia.lib.core_components.utils.LocaleUtils;

public class ChangeLogActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the toolbar and
        // title in it; setupToolbar then relies on those bound fields.
        setContentView(R.layout.activity_change_log);
        ButterKnife.bind(this);
        setupToolbar();
        AppTrackings.logScreenState(this, "Changelog");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleUtils.onAttach wraps the incoming context before the activity receives it, so
        // resources are resolved through the wrapped context.
        super.attachBaseContext(LocaleUtils.onAttach(newBase));
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar here because setSupportActionBar ran on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
        mToolbarTitle.setText(R.string.changelog_title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it takes the same path as the
            // system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // AppUtils.handleOnBackPressedWithTaskInfo runs before super.onBackPressed, which finishes
        // the activity.
        AppUtils.handleOnBackPressedWithTaskInfo(this);
        super.onBackPressed();
    }
}

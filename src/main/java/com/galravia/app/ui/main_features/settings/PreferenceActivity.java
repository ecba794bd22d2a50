/*
 * Hosts the settings screen: a toolbar with an up arrow and a title, and a container that receives
 * a PreferenceFragment. The locale is applied in attachBaseContext before any resources are read.
 * The app-wide night mode is set once, when the class is loaded. The fragment is added only on a
 * fresh start, because after recreation the fragment manager restores the existing one. Up and
 * back both go through onBackPressed(), which first hands the activity to AppUtils.
 */
package com.galravia.app.ui.main_features.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.AppUtils;
import com.galravia.lib.core_components.utils.LocaleUtils;

public class PreferenceActivity extends AppCompatActivity {

    static {
        // Static initializer, so it runs once per process when this class is first loaded and
        // applies to AppCompat activities created afterwards.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);
        ButterKnife.bind(this);

        AppTrackings.logScreenState(this, "Settings");

        setupToolbar();

        // Adding the fragment again on recreation would put a second one in the same container.
        if (savedInstanceState == null) {
            PreferenceFragment preferenceFragment = new PreferenceFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.pref_container, preferenceFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here is what makes strings and layouts in this activity use
        // the chosen language.
        Context c = LocaleUtils.onAttach(newBase);
        super.attachBaseContext(c);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // Relies on setSupportActionBar having just installed the toolbar, so the action bar is
        // not null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
        mToolbarTitle.setText(R.string.settings);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Routed through onBackPressed so the up arrow gets the same task handling as the
                // back key.
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        AppUtils.handleOnBackPressedWithTaskInfo(this);
        super.onBackPressed();
    }
}

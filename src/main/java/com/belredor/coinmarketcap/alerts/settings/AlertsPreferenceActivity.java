/*
 * Shows the alert settings screen. Loading the class sets the default night mode once. onCreate
 * inflates the layout, binds the toolbar views and sets up the toolbar with an up arrow and a
 * settings title. It then places an AlertsPreferenceFragment in the pref_container view. The up
 * arrow ends the activity.
 */
package com.belredor.coinmarketcap.alerts.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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

public class AlertsPreferenceActivity extends AppCompatActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.title) TextView mToolbarTitle;

    static {
        // Runs once when the class is first loaded, so the night mode is set before onCreate of
        // any instance runs.
        AppCompatDelegate.setDefaultNightMode(0);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
        mToolbarTitle.setText(R.string.settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.preference_activity);
        // Binding must come after setContentView, because the toolbar fields are looked up in the
        // inflated layout; setupToolbar would otherwise meet null fields.
        ButterKnife.bind(this);

        setupToolbar();

        // display the fragment as main content
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the earlier
            // fragment, and adding another here would stack two copies in the container.
            AlertsPreferenceFragment mPrefsFragment = new AlertsPreferenceFragment();
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.pref_container, mPrefsFragment);
            mFragmentTransaction.commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow just closes this screen, and returning true marks the item as handled.
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

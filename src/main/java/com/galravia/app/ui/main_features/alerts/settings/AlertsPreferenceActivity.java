/*
 * Shows the alert settings screen: a toolbar with a fixed title above a container that holds
 * AlertsPreferenceFragment. onCreate inflates the layout, binds the toolbar views, sets up the
 * toolbar, and adds the fragment only on the first creation. Pressing the toolbar's up arrow
 * closes the activity.
 */
package com.galravia.app.ui.main_features.alerts.settings;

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

public class AlertsPreferenceActivity extends AppCompatActivity {
    static {
        // This static block runs once, when the class is loaded. It sets the process-wide default
        // night mode, which applies to every AppCompat activity created after that point, not only
        // this one.
        AppCompatDelegate.setDefaultNightMode(0);
    }

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mToolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);
        // Binding has to come after setContentView; otherwise the toolbar and title views would
        // not exist yet and the required lookups would throw.
        ButterKnife.bind(this);

        setupToolbar();

        // A null bundle means this is a fresh start. On recreation the fragment manager restores
        // the fragment on its own, so adding it again would stack a duplicate in pref_container.
        if (savedInstanceState == null) {
            AlertsPreferenceFragment alertsPreferenceFragment = new AlertsPreferenceFragment();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.pref_container, alertsPreferenceFragment);
            fragmentTransaction.commit();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar installed on the previous line, which is what
        // enables the up arrow handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
        mToolbarTitle.setText(R.string.settings);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the up arrow enabled in setupToolbar. Finishing the activity
            // returns to the previous screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

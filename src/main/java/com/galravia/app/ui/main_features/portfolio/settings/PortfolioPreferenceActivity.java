/*
 * Hosts the portfolio settings screen: it binds the toolbar views, sets the title, and adds
 * PortfolioPreferenceFragment into the container the first time it is created. The Up button only
 * closes the screen, while Back first opens MainPortfolioActivity.
 */
package com.galravia.app.ui.main_features.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.ui.main_features.portfolio.activities.MainPortfolioActivity;

public class PortfolioPreferenceActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.title)
    TextView mToolbarTitle;

    static {
        // Runs once when the class loads and switches the whole app to night mode, not just this
        // screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_activity);

        // Binding must come before setupToolbar, because mToolbar and mToolbarTitle are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        setupToolbar();

        // After a recreation the FragmentManager restores the fragment by itself, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {

            PortfolioPreferenceFragment mPortfolioPreferenceFragment = new PortfolioPreferenceFragment();

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.pref_container, mPortfolioPreferenceFragment);
            ft.commit();
        }

    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
        mToolbarTitle.setText(R.string.settings);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up only finishes this activity and returns to whatever is below it on the stack.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainPortfolioActivity before finishing, unlike Up, which does not.
        startActivity(new Intent(this, MainPortfolioActivity.class));
        super.onBackPressed();
    }

}

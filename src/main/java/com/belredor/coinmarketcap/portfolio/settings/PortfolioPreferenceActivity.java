/*
 * Hosts the portfolio settings screen: onCreate inflates the layout, binds the toolbar views with
 * ButterKnife, sets up the toolbar and adds a PortfolioPreferenceFragment to the preference
 * container. The fragment is added only on a fresh start, because after recreation the fragment
 * manager restores the one already there. Back and the toolbar's up arrow leave differently: back
 * starts PortfolioMainActivity before closing, while up just finishes.
 */
package com.belredor.coinmarketcap.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.belredor.coinmarketcap.portfolio.activities.PortfolioMainActivity;

public class PortfolioPreferenceActivity extends AppCompatActivity {
	@SuppressWarnings("unused")
	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@SuppressWarnings("unused")
	@BindView(R.id.title)
	TextView mToolbarTitle;

	static {
		// Runs once when the class loads and sets the app-wide default, so night mode follows the
		// time of day for every AppCompat activity created afterwards, not only this one.
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO);
	}

	private void setupToolbar() {
		setSupportActionBar(mToolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mToolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.toolbar_title));
		mToolbarTitle.setText(R.string.settings);
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, PortfolioMainActivity.class));
		super.onBackPressed();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preference_activity);

		// Binding must come after setContentView because the views are looked up in the inflated
		// layout, and setupToolbar depends on them being bound.
		ButterKnife.bind(this);
		setupToolbar();

		if (savedInstanceState == null) {
			PortfolioPreferenceFragment portfolioSettingsFragment = new PortfolioPreferenceFragment();

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.pref_container, portfolioSettingsFragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}

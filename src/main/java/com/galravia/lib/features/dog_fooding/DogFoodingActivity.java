/*
 * Shows the user's percentile, taken from the app configs, on a screen in the navigation drawer.
 * It also sets a fixed toolbar title and reports the DOG_FOODING section.
 */
package com.galravia.lib.features.dog_fooding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

public class DogFoodingActivity extends NavigationDrawerActivity {

    @BindView(R.id.user_percentile)
    TextView userPercentile;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is bound by super.onCreate, so userPercentile is already set here.
        double percentile = AppConfigsControllerRepository.getUserPercentileAndDelay().getPercentile();
        // The double is concatenated as is, so 50 shows as "50.0%" and 12.5 as "12.5%".
        userPercentile.setText(percentile + "%");
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.DOG_FOODING;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSetToolbar() {
        toolbarTitle.setText("'woof-woof', 'arf-arf', 'ruff-ruff' and 'bow-wow'");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dog_fooding_activity;
    }
}

/*
 * Hosts the converter screen inside the navigation-drawer base activity: it supplies the layout,
 * the toolbar title and the drawer section, and on each onCreate it places a new
 * CalculatorFragment into the placeholder container.
 */
package com.galravia.app.ui.main_features.calculator;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galravia.app.R;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

/**
 * This class is responsible for rendering a {@link CalculatorFragment} into the 'fragment_placeholder' container
 * of its layout on each onCreate.
 **/

public class CalculatorActivity extends NavigationDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace leaves only this fragment in the container, also after recreation, when a
        // restored fragment may already sit there.
        transaction.replace(R.id.fragment_placeholder, new CalculatorFragment());
        transaction.commit();
    }

    @Override
    public void onSetToolbar() {
        toolbarTitle.setText(getString(R.string.title_activity_calculator));
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.CONVERTER;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.calculator_activity;
    }
}

/*
 * Base activity that creates the drawer wrapper in onCreate, passing itself as context, activity,
 * section provider and drawer listener. It then forwards start, resume, pause and destroy to the
 * wrapper before calling super. Back presses close an open drawer instead of leaving the screen.
 * Opening the drawer hides the soft keyboard.
 */
package com.galravia.lib.features.nav_drawer;

import android.os.Bundle;
import android.view.View;

import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.ui.common.navDrawer.NavDrawerWrapper;
import com.galravia.lib.core_components.utils.UiUtil;

public abstract class NavigationDrawerActivity extends BaseActivity implements BaseNavDrawerWrapper.Listener {

    private NavDrawerWrapper drawerWrapper;

    //region lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawerWrapper = new NavDrawerWrapper(
                this,
                this,
                savedInstanceState,
                this,
                this);
        // initialise uses the toolbar inherited from BaseActivity, read after super.onCreate has
        // run.
        drawerWrapper.initialise(toolbar);
    }

    public NavDrawerWrapper getDrawerWrapper() {
        return drawerWrapper;
    }

    @Override
    protected void onResume() {
        drawerWrapper.onResume(toolbar);
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        if (drawerWrapper.isDrawerOpen()) {
            // Closes the open drawer and keeps the activity on screen. Only a back press with no
            // drawer open reaches super.
            drawerWrapper.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        drawerWrapper.onStart();
        super.onStart();
    }

    @Override
    protected void onPause() {
        drawerWrapper.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        drawerWrapper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Hides the soft keyboard each time the drawer opens, so it cannot sit over the menu.
        UiUtil.hideKeyboard(this, drawerView);
    }
    //endregion

    //region not needed methods
    @Override
    public void onDrawerClosed(View drawerView) {

    }
    //endregion

}

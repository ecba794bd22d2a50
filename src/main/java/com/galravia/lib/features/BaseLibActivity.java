/*
 * Base screen for the app's sections. onCreate inflates the subclass layout, binds the toolbar
 * views and gets a presenter, which supplies the shared preferences and the banner ad controller.
 * It then sets up the toolbar, logs a tracking event when the screen was opened from a
 * notification, and looks up the section's featured toolbar item. The banner controller follows
 * the activity's resume, pause and destroy callbacks. The activity is registered on the default
 * EventBus only between onStart and onStop. Subclasses supply the layout, the section and the
 * toolbar text.
 */
package com.galravia.lib.features;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.ads.R;
import com.galravia.app.AppApplication;
import com.galravia.lib.ads.network_mediation.banner.FirebaseBannerAdController;
import com.galravia.lib.configs.AppConfigsControllerRepository;
import com.galravia.lib.configs.groups.GroupConfigType;
import com.galravia.lib.configs.groups.models.GroupConfigItem;
import com.galravia.lib.core_components.NoOpEvent;
import com.galravia.lib.core_components.glide.MyAppGlideUtils;
import com.galravia.lib.core_components.utils.AppUtils;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.HasSectionType;
import com.galravia.lib.features.ui.nexo.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base activity for the app's screens: sets up the toolbar, the banner ad lifecycle,
 * event bus registration and the featured toolbar menu item of the current section.
 */
public abstract class BaseLibActivity extends AppCompatActivity implements BaseLibContract.View, HasSectionType {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(butterknife.R.id.title)
    protected TextView toolbarTitle;
    protected BaseLibContract.Presenter presenter;
    protected SharedPreferences sharedPrefs;
    protected FirebaseBannerAdController bannerAdController;
    protected AppApplication app;
    protected AppConfigsControllerRepository configRepository;

    private GroupConfigItem featuredMenuItem;
    private Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        ButterKnife.bind(this);

        // The field is still null here, so the base getPresenter builds a new BaseLibPresenter. A
        // subclass that overrides getPresenter must return a non-null BaseLibPresenter, or the
        // cast in the tracking call below fails.
        presenter = getPresenter();

        // These lookups need the presenter assigned on the line above.
        sharedPrefs = presenter.getDefaultSharedPrefs();
        bannerAdController = presenter.getFirebaseBannerAdController();
        app = AppApplication.getInstance();
        // This runs after binding, so the onSetToolbar hook can use toolbarTitle.
        setupToolbar();
        ((BaseLibPresenter) presenter).handleNotificationTracking();

        // getCurrentSection comes from HasSectionType and is supplied by subclasses.
        configRepository = new AppConfigsControllerRepository();
        // Featured toolbar item of this section; stays null when the section has none.
        featuredMenuItem = configRepository.getGroupConfigsController(getCurrentSection(), GroupConfigType.TOOLBAR).getGroupConfigItemBySection();
    }

    @Override
    public BaseLibContract.Presenter getPresenter() {
        // Until onCreate stores the result, every call builds a new presenter. Afterwards the same
        // instance is always returned.
        return presenter == null ? new BaseLibPresenter(this, this) : presenter;
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
        // here.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbarTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), com.galravia.app.R.color.toolbar_title));
        onSetToolbar();
    }

    @LayoutRes
    public abstract int getLayoutRes();

    // lifecycle methods

    @Override
    protected void onResume() {
        super.onResume();
        // This is the same controller instance stored in bannerAdController during onCreate.
        presenter.getFirebaseBannerAdController().resume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so the activity only receives
        // events while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.getFirebaseBannerAdController().pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // The ad controller is released before the activity finishes its own teardown.
        presenter.getFirebaseBannerAdController().destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The task-aware back handling runs before the framework pops or finishes the activity.
        AppUtils.handleOnBackPressedWithTaskInfo(this);
        super.onBackPressed();
    }

    /**
     * Shows the featured item in the toolbar menu, with its short title and/or icon,
     * and routes clicks on it to {@link #onOptionsItemSelected(MenuItem)}.
     *
     * @param item group config item of type TOOLBAR, or null to do nothing
     */
    private void configureFeaturedPromotionMenuItem(GroupConfigItem item) {
        // The item is null when the section has no TOOLBAR config, and the menu item then keeps
        // its inflated visibility.
        if (item == null)
            return;

        // menu has already been assigned, because this is only called from onCreateOptionsMenu
        // after the field is stored.
        MenuItem menuItem = menu.findItem(com.galravia.app.R.id.menu_featured_item);
        boolean hasShortTitle = item.getUiDetails().hasShortTitle();
        boolean hasIcon = item.getUiDetails().hasIcon();

        // There are three layouts. Title plus icon shows the label and a small icon. Title only
        // shows the label and hides the icon. Icon only hides both and shows the larger
        // item_image. With neither flag, the action view is left untouched, but the listeners and
        // visibility below still apply.
        if (hasShortTitle && hasIcon) {
            TextView labelView = menuItem.getActionView().findViewById(com.galravia.app.R.id.label);
            ImageView iconView = menuItem.getActionView().findViewById(butterknife.R.id.icon);
            labelView.setText(item.getUiDetails().getShortTitle());
            UiUtil.loadIcon(this, item.getUiDetails().getIconUrl(), iconView);
            labelView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        } else if (hasShortTitle) {
            TextView labelView = menuItem.getActionView().findViewById(com.galravia.app.R.id.label);
            ImageView iconView = menuItem.getActionView().findViewById(butterknife.R.id.icon);
            labelView.setText(item.getUiDetails().getShortTitle());
            labelView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.GONE);
        } else if (hasIcon) {
            ImageView imageView = menuItem.getActionView().findViewById(com.galravia.app.R.id.item_image);
            TextView labelView = menuItem.getActionView().findViewById(com.galravia.app.R.id.label);
            ImageView iconView = menuItem.getActionView().findViewById(butterknife.R.id.icon);

            labelView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

            // getDimension returns pixels as a float, and the cast truncates them, so 48.7 becomes
            // 48.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(com.galravia.app.R.dimen.group_config_toolbar_image_width),
                    (int) getResources().getDimension(com.galravia.app.R.dimen.group_config_toolbar_image_height));
            params.gravity = Gravity.CENTER_VERTICAL;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(params);
            // The layout params set just above are passed so the loader can size the image to
            // them.
            MyAppGlideUtils.loadImageOrGif(imageView.getContext(), imageView,
                    imageView.getLayoutParams(), item.getUiDetails().getIconUrl());
        }

        // The item uses a custom action view, so its clicks are forwarded to onOptionsItemSelected by hand.
        menuItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(menuItem));
        // Returning true consumes the event, so the framework does not dispatch it a second time.
        menuItem.setOnMenuItemClickListener(item1 -> {
            onOptionsItemSelected(item1);
            return true;
        });
        menuItem.setVisible(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.galravia.app.R.menu.menu_base_lib, menu);
        // The menu is kept so hideFeaturedMenuItem and showFeaturedMenuItem can reach the item
        // later.
        this.menu = menu;

        configureFeaturedPromotionMenuItem(featuredMenuItem);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Without a featured item, every selection goes straight to the framework handling.
        if (featuredMenuItem == null)
            return super.onOptionsItemSelected(item);

        if (item.getItemId() == com.galravia.app.R.id.menu_featured_item) {
            // The dialog shows the same config item that was placed in the toolbar.
            DialogUtils.showGroupedConfigItemDialog(this, featuredMenuItem);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This does nothing before onCreateOptionsMenu has run or when the section has no featured
     * item.
     */
    protected void hideFeaturedMenuItem() {
        if (menu == null || featuredMenuItem == null)
            return;

        MenuItem menuItem = menu.findItem(com.galravia.app.R.id.menu_featured_item);
        if (menuItem == null)
            return;
        menuItem.setVisible(false);
    }

    /**
     * This has the same preconditions as hideFeaturedMenuItem, so it cannot reveal an item the
     * section lacks.
     */
    protected void showFeaturedMenuItem() {
        if (menu == null || featuredMenuItem == null)
            return;

        MenuItem menuItem = menu.findItem(com.galravia.app.R.id.menu_featured_item);
        if (menuItem == null)
            return;
        menuItem.setVisible(true);
    }

    // eventbus

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent(NoOpEvent event) {
        // Each sticky NoOpEvent is removed on a background thread once delivered, so it is not
        // delivered again on the next registration. EventBus.register throws for a class with no
        // @Subscribe methods, and this method gives the activity one.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public Activity getActivity() {
        // The presenter reaches the activity through this method, for example to read its launch
        // intent.
        return this;
    }

    public abstract void onSetToolbar();

}

/*
 * Shows the coins that have an enabled price alert in a one-column list with dividers, inside a
 * navigation-drawer screen. Each time the screen resumes it asks the coins repository for the coin
 * list and hands it to the adapter, which keeps only the coins whose stored alert is enabled. The
 * filtered count then decides between the list and an introduction panel that opens coin search.
 * When there are alerts and the stored check-interval preference equals "alerts_disabled", a
 * banner that opens alert settings is shown. The options menu adds an alert, opens settings or
 * shows an info dialog.
 */
package com.galravia.app.ui.main_features.alerts.alerts_list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.ui.main_features.alerts.CoinsSearchForAlertsActivity;
import com.galravia.app.ui.main_features.alerts.settings.AlertsPreferenceActivity;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.NoOpEvent;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertsListActivity extends NavigationDrawerActivity {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.alerts_disabled_info)
    View         alertsDisabledInfo;

    @BindView(R.id.introduction_container)
    View         introductionContainer;

    /**
     * Created in setupRecyclerView during onCreate, so it exists before the first onResume
     * callback uses it.
     */
    AlertsListAdapter alertsListAdapter;

    /**
     * Set in onCreate, which Android always runs before onResume, where it is used.
     */
    private CoinsDataRepository repository;

    @Override
    public int getLayoutRes() {
        return R.layout.alerts_activity_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // The layout has a tab strip that this screen does not use.
        mTabLayout.setVisibility(View.GONE);

        AppTrackings.logScreenState(this, "Alerts_list");

        // The banner is loaded through the drawer activity's presenter, using this screen's ad
        // unit id and section.
        getPresenter().loadAd(
                getString(R.string.banner_ad_unit_id_alerts_list),
                BannerAdSection.ALERTS_LIST
        );

        repository = AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository();

        setupRecyclerView();

        // Hidden at start; the first coins result in onResume decides whether it or the list is
        // shown.
        introductionContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so alerts added or removed in other screens show up when the
        // user returns.
        repository.getCoins(false, new CoinsDataRepository.CoinsListenerImpl() {
            @Override
            public void onSuccess(CoinsWrapper coinsWrapper) {
                // Keeps the base listener's behaviour before this screen updates its views.
                super.onSuccess(coinsWrapper);
                alertsListAdapter.setData(coinsWrapper.getCoins());
                // The count is taken after filtering: for example, 50 coins of which 2 have
                // enabled alerts give 2 rows, so the list is shown.
                if (alertsListAdapter.getItemCount() > 0) {
                    introductionContainer.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // The empty default means a missing preference never equals "alerts_disabled",
                    // so the banner stays hidden.
                    if (AppApplication.getInstance()
                            .getDefaultSharedPreferences()
                            .getString("alerts_check_interval_value_selected", "")
                            .equals("alerts_disabled")) {
                        alertsDisabledInfo.setVisibility(View.VISIBLE);
                        alertsDisabledInfo.setOnClickListener(view ->
                                startActivity(new Intent(AlertsListActivity.this, AlertsPreferenceActivity.class))
                        );
                    } else {
                        alertsDisabledInfo.setVisibility(View.GONE);
                    }
                } else {
                    // No enabled alerts: the banner and list are hidden and the introduction panel
                    // leads the user to pick a coin for a new alert.
                    alertsDisabledInfo.setVisibility(View.GONE);
                    introductionContainer.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    introductionContainer.setOnClickListener(view ->
                            startActivity(new Intent(AlertsListActivity.this, CoinsSearchForAlertsActivity.class))
                    );
                }
            }
        });
    }

    /**
     * Uses a vertical linear layout with a divider between rows, and binds one adapter that
     * onResume refills.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        alertsListAdapter = new AlertsListAdapter(this);
        recyclerView.setAdapter(alertsListAdapter);
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.ALERTS_LIST;
    }

    @Override
    public void onSetToolbar() {
        String toolbarText = getString(R.string.nav_menu_alerts);
        toolbarTitle.setText(toolbarText);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The base class adds its own items first; this screen's menu items are inflated after
        // them.
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_alerts, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_add_an_alert:
                startActivity(new Intent(this, CoinsSearchForAlertsActivity.class));
                return true;

            case R.id.settings:
                startActivity(new Intent(this, AlertsPreferenceActivity.class));
                return true;

            case R.id.action_info:
                infoDialog();
                return true;
        }

        // Any id not handled above goes to the drawer activity.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The OK button has no listener, so it only closes the dialog.
     */
    private void infoDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.information)
                .setMessage(R.string.alerts_info_message)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Runs on a background thread and removes the sticky event so it is not handed to later
     * subscribers again.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent(NoOpEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }
}

/*
 * Screen listing the coins that have enabled alerts, inside the navigation drawer layout. onCreate
 * binds views and creates the adapter. Each onResume reloads cached coins from the coins
 * repository and lets the adapter keep only those whose alert is enabled. With alerts present the
 * list is shown, plus a banner linking to alert settings when the check interval preference is
 * "alerts_disabled". With none, an introduction view linking to coin search is shown instead. The
 * options menu opens an info dialog, coin search or alert settings.
 */
package com.belredor.coinmarketcap.alerts.alerts_list;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.settings.AlertsPreferenceActivity;
import com.belredor.coinmarketcap.all_coins.CoinsDataRepository;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.general.cmc_coins_search.CoinsSearchActivity;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlertsListActivity extends NavigationDrawerActivity {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and must not be used before it.
     */
    @BindView(R.id.introduction_container) View introductionContainer;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.alerts_disabled_info) View alertsDisabledInfo;

    private CoinsDataRepository repository;
    private AlertsListAdapter alertsListAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Tabs from the shared drawer layout are not used on this screen.
        mTabLayout.setVisibility(View.GONE);
        appTracking.logScreenStateEvent(this, "Alerts_list");

        repository = AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository();
        setupRecyclerView();
        // Hidden until onResume decides between the list and the introduction.
        introductionContainer.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so changes made in settings or search show up when the user
        // returns. setData filters the coins before getItemCount is read.
        repository.getCachedData(wrapper -> {
            alertsListAdapter.setData(wrapper.getCoins());
            if (alertsListAdapter.getItemCount() > 0) {
                introductionContainer.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                final String alertsIntervalCheckValue = AppApplication.getInstance()
                    .getSharedPreferences().getString("alerts_check_interval_value_selected", "");

                if (alertsIntervalCheckValue.equals("alerts_disabled")) {
                    alertsDisabledInfo.setVisibility(View.VISIBLE);
                    alertsDisabledInfo.setOnClickListener(view ->
                        startActivity(new Intent(this, AlertsPreferenceActivity.class))
                    );
                } else {
                    alertsDisabledInfo.setVisibility(View.GONE);
                }

            }else {
                // With no enabled alerts, the banner stays hidden even if alert checks are
                // disabled, and the introduction leads to coin search to add one.
                alertsDisabledInfo.setVisibility(View.GONE);
                introductionContainer.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                introductionContainer.setOnClickListener(view -> startActivity(new Intent(AlertsListActivity.this, CoinsSearchActivity.class)));
            }
        });

    }

    /**
     * Must run in onCreate before onResume, since onResume calls setData on the adapter created
     * here.
     */
    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration =
            new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        alertsListAdapter = new AlertsListAdapter(this);
        recyclerView.setAdapter(alertsListAdapter);
    }

    @Override
    public void onSetToolbar() {
        String title = getString(R.string.nav_menu_alerts);
        mToolbarTitle.setText(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alerts, menu);
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.alerts_activity_list;
    }

    @Override
    public int getNavSelectedItem() {
        return R.id.nav_alerts;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_info:
                infoDialog();
                return true;
            case R.id.action_add_an_alert:
                Intent intent = new Intent(this, CoinsSearchActivity.class);
                startActivity(intent);
                return true;
            case R.id.settings:
                Intent intent1 = new Intent(this, AlertsPreferenceActivity.class);
                startActivity(intent1);
                return true;
        }

        // Other items fall through to NavigationDrawerActivity.
        return super.onOptionsItemSelected(item);
    }

    private void infoDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.information)
            .setMessage(R.string.alerts_info_message)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show();
    }


    /**
     * Receives a sticky NoOpEvent on a background thread and removes it, so it is not delivered
     * again to later subscribers.
     */
    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void NoOpEvent(NoOpEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
    }

}

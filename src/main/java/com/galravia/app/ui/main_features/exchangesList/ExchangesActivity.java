/*
 * Drawer screen that lists exchanges. onCreate hides the tab bar, logs the screen, requests a
 * banner ad, sets up the list and starts loading. The repository reports through an Observer whose
 * Disposable is kept, so onDestroy can cancel the request. Results are sorted alphabetically
 * before they reach ExchangesAdapter. A failure shows a message and a reload control that restarts
 * the same load. The toolbar menu opens the source website in a custom tab or shows an information
 * dialog.
 */
package com.galravia.app.ui.main_features.exchangesList;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.R;
import com.galravia.app.data.exchanges_list.ExchangesDataRepositoryRxJava;
import com.galravia.app.data.exchanges_list.model.ExchangesResponse;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ExchangesActivity extends NavigationDrawerActivity {

    @BindView(R.id.nav_exchanches_recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.failure_msg)
    TextView failureMsg;
    @BindView(R.id.reload)
    TextView reload;

    private static final String TAG = "ExchangesActivity";

    /**
     * Created in configureRecycleView before retrieveData runs, because onNext writes into it.
     */
    ExchangesAdapter adapter;

    /**
     * Holds the subscription of the latest load only; a reload replaces it, and onDestroy disposes
     * whichever one is current.
     */
    private Disposable exchangesDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout.setVisibility(View.GONE);// to remove tab layout
        AppTrackings.logScreenState(this, "Exchanges_list");
        final String exchangesAdUnitId = getString(R.string.banner_ad_unit_id_exchanges_list);
        getPresenter().loadAd(exchangesAdUnitId, BannerAdSection.EXCHANGES);
        configureRecycleView();
        retrieveData();

    }

    private void configureRecycleView() {
        adapter = new ExchangesAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    final void retrieveData() {
        // Shown before the request so the spinner covers the whole wait; the success path and the
        // error path both hide it again.
        progress.setVisibility(View.VISIBLE);
        new ExchangesDataRepositoryRxJava(this).retrieveData(new Observer<ExchangesResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that onDestroy can stop results from reaching views that are being
                // torn down.
                exchangesDisposable = d;
            }

            @Override
            public void onNext(ExchangesResponse exchangesResponse) {
                progress.setVisibility(View.GONE);
                failureMsg.setVisibility(View.GONE);
                reload.setVisibility(View.GONE);
                // The response is sorted in place before the adapter sees it, so the list order
                // depends on this call.
                exchangesResponse.sortExchangesAlphabetically();
                adapter.setData(exchangesResponse);
            }

            @Override
            public void onError(Throwable e) {
                progress.setVisibility(View.GONE);
                failureMsg.setVisibility(View.VISIBLE);
                reload.setVisibility(View.VISIBLE);
                // Each failure installs a fresh listener; a tap hides the error views and calls
                // retrieveData again, which shows the progress bar and subscribes anew.
                reload.setOnClickListener((view) -> {
                    failureMsg.setVisibility(View.GONE);
                    reload.setVisibility(View.GONE);
                    retrieveData();
                });
            }

            // Nothing is needed on completion, since every view change is already made in onNext.
            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onSetToolbar() {
        toolbarTitle.setText(R.string.exchanges);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.exchanges_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.exchange_source:
                // Opens the public exchanges overview page in a custom tab.
                UiUtil.goToUrlThroughChromeTabs(this, "https://www.cryptocompare.com/exchanges/#/overview");
                return true;
            case R.id.info:
                infoDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void infoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.information)
                .setMessage(R.string.exchanges_list_info_message)
                .setPositiveButton(R.string.ok, null);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void onDestroy() {
        // Null when the activity is destroyed before the repository has subscribed.
        if (exchangesDisposable != null) {
            exchangesDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.EXCHANGES;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.exchanges_activity;
    }

}

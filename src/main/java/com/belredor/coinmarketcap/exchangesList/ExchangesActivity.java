/*
 * Screen that lists exchanges. On creation it hides the tab strip, logs the screen, starts the
 * banner ad, sets up the list and starts a load through ExchangesDataRepositoryRxJava. The
 * observer switches between the progress bar, the list and a failure message with a reload link
 * that starts the load again. The subscription handle is kept and released in onDestroy, and the
 * options menu opens the source page in a web view or an information dialog.
 */
package com.belredor.coinmarketcap.exchangesList;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.exchangesList.model.ExchangesResponse;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangesActivity extends NavigationDrawerActivity {

  private static final String TAG = ExchangesActivity.class.getSimpleName();

  private ExchangesAdapter adapter;
  @BindView(R.id.nav_exchanches_recycleView) RecyclerView recyclerView;
  @BindView(R.id.progress) ProgressBar progress;
  @BindView(R.id.failure_msg) TextView failureMsg;
  @BindView(R.id.reload) TextView reload;
  @BindView(R.id.tab_layout) TabLayout tabLayout;
  /**
   * Handle of the latest load subscription; it is replaced on each new load and disposed when the
   * activity is destroyed.
   */
  private Disposable disposable;



  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Relies on the bound views being set once super.onCreate returns; this screen does not use
    // the tab strip.
    tabLayout.setVisibility(View.GONE);
    appTracking.logScreenStateEvent(this, "Exchanges_list");
    getAdHelper().initialiseAd((AdView) findViewById(R.id.adView));

    // The adapter must exist before retrieveData, because its observer hands results to the
    // adapter.
    configureRecycleView();
    retrieveData();
  }

  private void configureRecycleView() {
    adapter = new ExchangesAdapter();
    // The divider orientation matches the vertical layout that LinearLayoutManager uses by
    // default.
    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplication());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    recyclerView.addItemDecoration(new DividerItemDecoration(this,
        DividerItemDecoration.VERTICAL));
  }

  private void retrieveData() {
    // The progress bar is shown on every load, including loads started from the reload link.
    progress.setVisibility(View.VISIBLE);
    // A new repository is built for each load, so its in-memory data field starts empty and the
    // load uses stored or online data.
    ExchangesDataRepositoryRxJava exchangesDataRepository =
        new ExchangesDataRepositoryRxJava(this);
    exchangesDataRepository.retrieveData(new Observer<ExchangesResponse>() {
      @Override
      public void onSubscribe(Disposable d) {
        disposable = d;
      }

      @Override
      public void onNext(ExchangesResponse exchangesResponse) {

        // Clears any earlier error state, since this result may arrive after a reload that
        // followed a failure.
        progress.setVisibility(View.GONE);
        failureMsg.setVisibility(View.GONE);
        reload.setVisibility(View.GONE);

        // sort exchanges by name
        exchangesResponse.sortExchangesAlphabetically();
        adapter.setData(exchangesResponse);
      }

      @Override
      public void onError(Throwable e) {

        // On error, the progress bar gives way to the failure message and a reload link; each
        // failure sets a new listener in place of the old one.
        progress.setVisibility(View.GONE);

        failureMsg.setVisibility(View.VISIBLE);
        reload.setVisibility(View.VISIBLE);
        reload.setOnClickListener(view -> {
          failureMsg.setVisibility(View.GONE);
          reload.setVisibility(View.GONE);
          retrieveData();
        });
      }

      // Nothing is left to do, because onNext has already updated the views.
      @Override
      public void onComplete() {

      }
    });
  }

  @Override
  public void onDestroy() {
    // Null until a subscription has been received; disposing stops results from reaching the views
    // of a destroyed activity.
    if (disposable != null) {
      disposable.dispose();
    }
    super.onDestroy();
  }

  @Override
  public void onSetToolbar() {
    mToolbarTitle.setText(R.string.exchanges);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.exchanges_menu, menu);
    // Returning true makes the inflated menu visible.
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.exchange_source:
        UiUtil.startSimpleWebViewActivity(this,
            "https://www.cryptocompare.com/exchanges/#/overview",
            "CryptoCompare-Exchanges", getString(R.string.banner_ad_unit_id_exchanges_list),
            "Exchanges_list_source");
        return true;
      case R.id.info:
        infoDialog();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void infoDialog() {
    AlertDialog.Builder infoDialog = new AlertDialog.Builder(this);
    infoDialog.setTitle(R.string.information)
        .setMessage(R.string.exchanges_list_info_message)
        .setPositiveButton(R.string.ok, null)
        .create()
        .show();
  }

  /**
   * Sticky subscriber whose only job is to remove the NoOpEvent so it is not delivered again.
   */
  @Override @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
  public void NoOpEvent(NoOpEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
  }

  @Override
  public int getLayoutRes() {
    return R.layout.exchanges_activity;
  }

  @Override
  public int getNavSelectedItem() {
    return R.id.nav_exchanges;
  }
}

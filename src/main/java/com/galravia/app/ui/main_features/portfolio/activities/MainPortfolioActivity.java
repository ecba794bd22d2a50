/*
 * Runs the portfolio screen. It reads every Transaction from a Realm database and shows one of two
 * views: an introduction with a plus button when there are none, or a name-sorted list of grouped
 * transactions with the total balance and profit or loss in the header. onCreate wires up the
 * Realm, the value repository and the update helper, and onStart reloads the transactions each
 * time the screen becomes visible. Swipe-to-refresh, group deletion and a change of default
 * currency all lead into setUpValuesAsync, whose observer fills the header views and the adapter.
 * The isStillUpdating flag is shared between the currency update and that observer, and onDestroy
 * clears both helpers and then closes the Realm.
 */
package com.galravia.app.ui.main_features.portfolio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.ui.main_features.portfolio.DAO.BackUpAwarenessDAO;
import com.galravia.app.ui.main_features.portfolio.DAO.GlobalAggregatedValuesRepository;
import com.galravia.app.ui.main_features.portfolio.DAO.TransactionUpdatePrefs;
import com.galravia.app.ui.main_features.portfolio.adapter.GroupedTransactionsAdapter;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;
import com.galravia.app.ui.main_features.portfolio.helper.MainPortfolioTransactionHelper;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionHelper;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionUpdateHelper;
import com.galravia.app.ui.main_features.portfolio.model.GroupedTransaction;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.app.ui.main_features.portfolio.settings.PortfolioPreferenceActivity;
import com.galravia.app.ui.main_features.portfolio.settings.PortfolioPreferenceFragment;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.SnackBarUtil;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.NavigationDrawerActivity;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MainPortfolioActivity extends NavigationDrawerActivity
{

  public static final String CALLER_ACTIVITY_EXTRAS = "caller_activity";

  public static final String  DEFAULT_CURRENCY_KEY = "DefaultCurrency";
  /**
   * Used as the log tag when the Realm has to be reopened.
   */
  public static final String  TAG                  = "PORTFOLIO";

  /**
   * These fields are assigned by MainPortfolioActivity_ViewBinding and set back to null when it
   * unbinds.
   */
  @BindView(R.id.plus_sign)               ImageView               plusSign;
  @BindView(R.id.introduction_container)  View                    introContainer;
  @BindView(R.id.main_portfolio_container) View                   mainContainer;
  @BindView(R.id.portfolio_balance_value) TextView                portfolioValueTv;
  @BindView(R.id.portfolio_transaction_rv)RecyclerView            recyclerView;
  @BindView(R.id.view_add_transaction)    View                    addTransactionView;
  @BindView(R.id.tab_layout)              TabLayout               tabLayout;
  @BindView(R.id.portfolio_profitLoss_label)TextView              profitLossLabelTv;
  @BindView(R.id.portfolio_profitLoss_value)TextView              profitLossValueTv;
  @BindView(R.id.swipe_refresh)           SwipeRefreshLayout      swipeToRefresh;
  @BindView(R.id.main_portfolio_progress_bar) ProgressBar         mainProgressBar;

  /**
   * Owned by this activity: it is closed in onDestroy and reopened by ensureRealmInstanceIsOpen
   * whenever it is found closed.
   */
  private Realm transactionsRealmDB;
  private GroupedTransactionsAdapter groupsAdapter;
  private GlobalAggregatedValuesRepository  globalAggregatedValuesRepository;
  /**
   * Holds the latest query result and is reassigned in onStart and in both event handlers. The
   * swipe listener reads this field when it fires, so a refresh always uses the most recent list.
   */
  private List<Transaction> allTransactions;
  private TransactionUpdateHelper transactionUpdateHelper;
  /**
   * True while a currency-triggered rewrite of the transactions is running, which keeps onComplete
   * from hiding the progress indicators.
   */
  private boolean isStillUpdating = false;

  @Override public @LayoutRes int getLayoutRes() { return R.layout.main_portfolio_activity; }

  @Override protected void onCreate(Bundle savedInstanceStartedReason)
  {
    super.onCreate(savedInstanceStartedReason);
    AppTrackings.logScreenState(this, "Portfolio");
    presenter.loadAd(getString(
        R.string.banner_ad_unit_id_portfolio),
        BannerAdSection.PORTFOLIO);
    // This must run before onStart, because displayGroupedTransactions reads the renewal flag it
    // sets.
    forceTransactionValuesUpdate(savedInstanceStartedReason);
    tabLayout.setVisibility(View.GONE);
    // Raises the progress bar above its siblings so it is not drawn underneath the list or the
    // containers.
    mainProgressBar.bringToFront();
    transactionsRealmDB = app.getTransactionsRealmDB();
    globalAggregatedValuesRepository = AppApplication.getInstance().getDataRepositoryFactory().getGlobalAggregatedValuesRepository();
    transactionUpdateHelper = new TransactionUpdateHelper();
    // The listener is registered once here and always requests a forced update.
    setUpSwipeRefresh();
    showBackUpAwarenessSnackBar();
  }

  private void showBackUpAwarenessSnackBar()
  {
    // The snackbar keeps appearing on every creation until its action is tapped, which stores the
    // awareness flag as true.
    if (!BackUpAwarenessDAO.isUserAware())
    {
      Snackbar snackbar = SnackBarUtil.makeSnackBar(mainContainer, R.string.backup_awareness);
      MainPortfolioActivity activity = this;
      snackbar.setAction(R.string.backup_awareness_action, view -> {
        BackUpAwarenessDAO.store(true);
        activity.startActivity(new Intent(activity, PortfolioPreferenceActivity.class));
      });
      snackbar.show();
    }
  }

  @Override protected void onStart()
  {
    super.onStart();

    // The Realm can be closed while the activity object survives, so it is checked before it is
    // queried again.
    ensureRealmInstanceIsOpen();
    allTransactions = findAllTransactions();
    // An empty result switches to the introduction layout, and no value fetch is started in that
    // case.
    if (allTransactions.isEmpty())
      displayAddFirstTransaction();
    else
      displayGroupedTransactions(allTransactions);
  }

  private void ensureRealmInstanceIsOpen()
  {
    if (transactionsRealmDB.isClosed())
    {
      Log.e(TAG, "Realm was closed and now has been reopeoned");
      transactionsRealmDB = app.getTransactionsRealmDB();
    }
  }

  private RealmResults<Transaction> findAllTransactions()
  {
    // RealmResults implements List, which is why the result can be passed to the List parameters
    // used elsewhere.
    return transactionsRealmDB.where(Transaction.class).findAll();
  }

  private void displayGroupedTransactions(List<Transaction> allTransactions)
  {
    // The same call with the two containers in the opposite order is used by
    // displayAddFirstTransaction.
    UiUtil.setVisibilities(mainContainer, introContainer);
    UiUtil.setVisible(addTransactionView);
    setUpAddNewTransactionButton();
    populateRecyclerView(GroupedTransactionsHelper.getGroupedTransactionsUsingIds(allTransactions));
    // The renewal flag is read once and cleared straight away, so only the first display after a
    // fresh launch forces a cache update. For example, a new launch sets the flag, the first
    // onStart passes true and disables the flag, and returning from another activity then passes
    // false.
    boolean renewall = false;
    if (TransactionUpdatePrefs.isRenewalRequired())
    {
      renewall = true;
      TransactionUpdatePrefs.enable(false);
    }
    updateAllAggregatedValues(allTransactions, renewall);
  }

  private void displayAddFirstTransaction()
  {
    UiUtil.setVisibilities(introContainer, mainContainer);
    UiUtil.setGone(addTransactionView);
    setUpAddFirstTransactionButton();
  }

  private void setUpSwipeRefresh()
  {
    MainPortfolioActivity activity = this;
    swipeToRefresh.setOnRefreshListener(() -> {
      activity.updateAllAggregatedValues(allTransactions, true);
    });
  }

  /**
   * Only delegates to setUpValuesAsync. The list passed in is the flat transaction list, not a
   * list of groups.
   */
  private void updateAllAggregatedValues(List<Transaction> groupedTransactions, boolean forceUpdate)
  {
    setUpValuesAsync(groupedTransactions, forceUpdate);
  }

  private void setUpValuesAsync(List<Transaction> groupedTransactions, boolean forceCacheUpdate)
  {
    // Only the symbols of the groups are sent to the repository, which answers with a map of
    // values.
    List<String> coinSymbols = GroupedTransactionsHelper.getGroupSymbols(groupedTransactions);

    globalAggregatedValuesRepository.getCoinValues(coinSymbols, new Observer<Map<String, String>>()
    {
      // Each call creates its own observer and disposable container, and the container is emptied
      // on both error and completion.
      private CompositeDisposable compositeDisposable = new CompositeDisposable();
      @Override public void onSubscribe(Disposable d)
      {
        compositeDisposable.add(d);
      }

      // Each emitted map updates the header values first and then the per-group rows in the
      // adapter.
      @Override public void onNext(Map<String, String> globalAggregatedValuesMap)
      {
        setUpMainPortfolioAggregatedValues(globalAggregatedValuesMap);
        setUpGroupAdapter(globalAggregatedValuesMap);
      }

      // On failure both progress indicators are hidden regardless of isStillUpdating, and the
      // header shows N/A.
      @Override public void onError(Throwable e)
      {
        swipeToRefresh.setRefreshing(false);
        mainProgressBar.setVisibility(View.GONE);
        Toast.makeText(MainPortfolioActivity.this, getString(R.string.database_update_failure), Toast.LENGTH_SHORT).show();
        setAggregatedValuesToNA();
        compositeDisposable.clear();
      }

      @Override public void onComplete()
      {
        // While transactions are still being updated, the progress stays visible
        if (!isStillUpdating)
        {
          swipeToRefresh.setRefreshing(false);
          mainProgressBar.setVisibility(View.GONE);
        }
        compositeDisposable.clear();
      }
    }, forceCacheUpdate);
  }

  private void setAggregatedValuesToNA()
  {
    // Only the two values are replaced. The profit or loss label keeps whatever text it last had.
    portfolioValueTv.setText("N/A");
    profitLossValueTv.setText("N/A");
  }

  private void setUpGroupAdapter(Map<String, String> globalAggregatedValuesMap)
  {
    // This relies on populateRecyclerView having already created groupsAdapter.
    groupsAdapter.setGlobalAggregatedValuesMap(globalAggregatedValuesMap);
    groupsAdapter.notifyDataSetChanged();
  }

  private void setUpMainPortfolioAggregatedValues(Map<String, String> dbCoinValues)
  {
    setUpMainPortfolioValue(dbCoinValues);
    setUpMainPortfolioProfit(dbCoinValues);
  }

  private void setUpMainPortfolioValue(Map<String, String> dbCoinValues)
  {
    // The balance is computed from the map of fetched values and then formatted for display.
    String formattedPortfolioValue = GroupedTransactionsHelper.formatValue(MainPortfolioTransactionHelper.calculateMainPortfolioBalance(dbCoinValues));
    portfolioValueTv.setText(formattedPortfolioValue);
  }

  private void setUpMainPortfolioProfit(Map<String, String> dbCoinValues)
  {
    String profit = MainPortfolioTransactionHelper.calculateMainPortfolioProfit(dbCoinValues);
    setUpProfitValue(profit);
  }

  private void setUpProfitValue(String profit)
  {
    // A blank profit leaves the label, value and colour as they were, for example the N/A set by
    // an earlier failure.
    if (StringUtils.isNotBlank(profit))
    {
      // A minus sign anywhere in the string selects the loss label. For example, "-12.5" shows the
      // loss label and "12.5" shows the profit label. The colour is chosen from the same string.
      if (profit.contains("-"))
        profitLossLabelTv.setText(R.string.loss_colon);
      else
        profitLossLabelTv.setText(R.string.profit_colon);
      profitLossValueTv.setText(TransactionHelper.formatValue(profit));
      profitLossValueTv.setTextColor(ContextCompat.getColor(this, TransactionHelper.getChangeColorRes(profit)));
    }
  }

  private void setUpAddNewTransactionButton()
  {
    MainPortfolioActivity activity = this;
    addTransactionView.setOnClickListener(v ->activity.launchActivity(CoinSearchPortfolioActivity.class));
  }

  private void populateRecyclerView(List<GroupedTransaction> groupedTransaction)
  {
    // This runs on every display of the grouped list, so each onStart creates a new layout manager
    // and a new adapter.
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The list is sorted in place before the adapter receives it.
    GroupedTransactionsHelper.sortGroupsByName(groupedTransaction);
    groupsAdapter = new GroupedTransactionsAdapter(groupedTransaction);
    recyclerView.setAdapter(groupsAdapter);
  }

  private void setUpAddFirstTransactionButton()
  {
    MainPortfolioActivity activity = this;
    plusSign.setOnClickListener((v) -> activity.launchActivity(CoinSearchPortfolioActivity.class));
  }

  /**
   * Starts the given activity class with an empty Intent from this context.
   */
  public void launchActivity(Class activity)
  {
    startActivity(new Intent(this, activity));
  }

  @Override
  public AppScreenSectionType getCurrentSection()
  {
    return AppScreenSectionType.PORTFOLIO;
  }

  @Override public void onSetToolbar()
  {
    // toolbarTitle comes from NavigationDrawerActivity.
    toolbarTitle.setText(R.string.portfolio_beta);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void OnDefaultCurrencyChangeEvent(PortfolioPreferenceFragment.OnPortfolioDefaultCurrencyChangeEvent event)
  {
    // The sticky event is removed so that it is handled once and not delivered again when the
    // subscriber registers later.
    EventBus.getDefault().removeStickyEvent(event);
    mainProgressBar.setVisibility(View.VISIBLE);
    // The transactions are reloaded from an open Realm before they are rewritten for the new
    // currency.
    ensureRealmInstanceIsOpen();
    allTransactions = findAllTransactions();
    updateTransactions();
  }

  private void updateTransactions()
  {
    // The flag is set before the rewrite starts, so a fetch that finishes in the meantime leaves
    // the progress visible.
    isStillUpdating = true;
    MainPortfolioActivity activity = this;
    // The per-transaction callback writes through onNextHandler into this activity's Realm. The
    // completion callback clears the flag and then forces a fresh value fetch, because the stored
    // values have changed. Each callback returns null, as its type requires a return value.
    transactionUpdateHelper.updateTransactions(allTransactions, (coinValueBySymbol, transaction) ->
      activity.transactionUpdateHelper.onNextHandler(coinValueBySymbol, transaction, activity.transactionsRealmDB),
    () -> {
      activity.isStillUpdating = false;
      activity.updateAllAggregatedValues(allTransactions, true);
      return null;
    }, (e) -> {
      // On failure, the flag is cleared, the progress is hidden and the failure is reported. No
      // refetch follows.
      activity.isStillUpdating = false;
      activity.mainProgressBar.setVisibility(View.GONE);
      Toast.makeText(activity, activity.getString(R.string.database_update_failure), Toast.LENGTH_SHORT).show();
      return null;
    });
  }

  /**
   * After a group is deleted, the list is rebuilt from a fresh query and swapped into the existing
   * adapter, and the values are fetched without forcing a cache update.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void OnGroupDeleted(GroupedTransactionsAdapter.OnGroupDeleted event)
  {
    EventBus.getDefault().removeStickyEvent(event);
    mainProgressBar.setVisibility(View.VISIBLE);
    allTransactions = findAllTransactions();
    List<GroupedTransaction> groupedTransactions = GroupedTransactionsHelper.getGroupedTransactionsUsingIds(allTransactions);
    groupsAdapter.swapItems(groupedTransactions);
    updateAllAggregatedValues(allTransactions, false);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu)
  {
    super.onCreateOptionsMenu(menu);
    // The portfolio items are inflated after the parent has added its own menu items.
    getMenuInflater().inflate(R.menu.portfolio_menu, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
      case R.id.settings:
        startActivity(new Intent(this, PortfolioPreferenceActivity.class));
        return true;

      case R.id.info:
        infoDialog();
        return true;

      default:
        // Any item other than settings and info is left to NavigationDrawerActivity.
        return super.onOptionsItemSelected(item);
    }
  }

  private void infoDialog()
  {
    new AlertDialog.Builder(this)
        .setTitle(R.string.information)
        .setMessage(R.string.portfolio_info_message)
        .setPositiveButton(R.string.ok, null)
        .create().show();
  }


  private void forceTransactionValuesUpdate(Bundle savedInstanceState)
  {
    // The flag is set only when savedInstanceState is null, so recreation with saved state, such
    // as after a rotation, does not force a new fetch.
    if (savedInstanceState == null)
      TransactionUpdatePrefs.enable(true);
  }

  @Override protected void onStop()
  {
    super.onStop();
  }

  @Override public void onDestroy()
  {
    // The update helper writes into transactionsRealmDB, so both helpers are cleared before that
    // Realm is closed.
    transactionUpdateHelper.clear();
    globalAggregatedValuesRepository.clear();
    GroupedTransactionsHelper.safelyCloseRealm(transactionsRealmDB);
    super.onDestroy();
  }
}

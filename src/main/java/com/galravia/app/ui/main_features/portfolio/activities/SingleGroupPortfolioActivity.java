/*
 * Shows one coin's group of portfolio transactions. It queries the Realm transactions whose coin
 * id matches the intent extra, lists them newest first, and fills a stats card. Quantity, net
 * cost, average buy and sell prices and their delta are computed directly from the transactions.
 * Net value and all-time profit wait for a price from the aggregated-values repository. A refresh,
 * started by onCreate, a swipe, or onStart after onNewIntent, runs through
 * TransactionUpdateHelper; on completion it requeries the group and fetches new prices, and a
 * deletion event takes the same completion path. Whenever the group is found empty the screen
 * opens the main portfolio and finishes.
 */
package com.galravia.app.ui.main_features.portfolio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.portfolio.DAO.GlobalAggregatedValuesRepository;
import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCurrencyPrefs;
import com.galravia.app.ui.main_features.portfolio.DAO.TransactionUpdatePrefs;
import com.galravia.app.ui.main_features.portfolio.adapter.TransactionAdapter;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionHelper;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionUpdateHelper;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleGroupPortfolioActivity extends BaseActivity {

    @BindView(R.id.group_coin_image)
    ImageView coinIv;
    @BindView(R.id.transaction_single_group_fullName)
    TextView coinSymbolNameTv;
    @BindView(R.id.profit_value)
    TextView allTimeProfitTv;
    @BindView(R.id.single_group_coins_quantity_value)
    TextView quantityTv;
    @BindView(R.id.single_group_net_value_value)
    TextView netValueTv;
    @BindView(R.id.single_group_net_cost_value)
    TextView netCostTv;
    @BindView(R.id.avg_buy_price_value)
    TextView averageBuyPriceTv;
    @BindView(R.id.average_sell_price_value)
    TextView averageSellPriceTv;
    @BindView(R.id.delta_value)
    TextView deltaTv;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.transactions_rv)
    RecyclerView transactionsRv;
    @BindView(R.id.add_new_transaction)
    View addNewTransactionBt;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Queried once in onCreate and reused by the list, the stats card and every refresh; onStart
     * checks its emptiness again before recomputing the stats.
     */
    private RealmResults<Transaction> transactionsFromSingleGroup;
    private GlobalAggregatedValuesRepository globalAggregatedValuesRepository;

    private Realm transactionsDB;
    private int coinId;
    /**
     * Set by onNewIntent and reset by the next onStart, which then runs one full refresh instead
     * of only recomputing the stats.
     */
    private boolean isTransactionUpdateRequired;
    private TransactionUpdateHelper transactionUpdateHelper;

    /**
     * Used both as the intent extra key and as the Realm field path in the equalTo queries, so
     * changing it changes both.
     */
    public final static String COIN_ID = "coin.id";
    public final static String COIN_SYMBOL = "coin.symbol";

    private static final String TAG = "PORTFOLIO";

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Setting current screen name - Portfolio
        AppTrackings.logScreenState(this, "Portfolio");

        presenter.loadAd(getString(R.string.banner_ad_unit_id_portfolio), BannerAdSection.PORTFOLIO);
        // The tab bar is bound from the layout but not used on this screen, so it is hidden.
        tabLayout.setVisibility(View.GONE);
        // Without the extra the id defaults to 0, and the query below then selects only
        // transactions with coin id 0; if there are none the screen redirects.
        coinId = getIntent().getIntExtra(COIN_ID, 0);
        String firstCoinSymbol = getIntent().getStringExtra(COIN_SYMBOL);

        // This Realm instance serves every query and write on this screen and is closed in
        // onDestroy.
        transactionsDB = app.getTransactionsRealmDB();
        transactionUpdateHelper = new TransactionUpdateHelper();
        transactionsFromSingleGroup = transactionsDB
                .where(Transaction.class)
                .equalTo(COIN_ID, coinId)
                .findAll();
        globalAggregatedValuesRepository = AppApplication.getInstance().getDataRepositoryFactory().getGlobalAggregatedValuesRepository();

        // Setup reads the first transaction, so it only runs for a non-empty group.
        if (!transactionsFromSingleGroup.isEmpty()) {
            setUpSinglePortfolioActivity(firstCoinSymbol);
        } else {
            navigateToMainPortfolio();
        }
    }

    /**
     * populateStatsCard reads transaction 0 and relies on the caller's emptiness check;
     * refreshTransactions runs last, and its completion recomputes the stats with fetchNewPrices
     * true.
     */
    private void setUpSinglePortfolioActivity(String firstCoinSymbol) {
        setUpToolbarTitle(firstCoinSymbol);
        populateRecyclerView();
        setUpSwipeRefresh();
        populateStatsCard();
        refreshTransactions();
    }

    /**
     * finish() removes this screen, so going back from the main portfolio does not return to an
     * empty group.
     */
    private void navigateToMainPortfolio() {
        startActivity(new Intent(this, MainPortfolioActivity.class));
        finish();
    }

    private void setUpToolbarTitle(String firstCoinSymbol) {
        String coinNameDisplay = getString(R.string.x_space_transactions, firstCoinSymbol);
        toolbarTitle.setText(coinNameDisplay);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.portfolio_single_group_activity;
    }

    @Override
    public void onSetToolbar() {
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.portfolio_transactions_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up button is routed through onBackPressed so it also sets the
            // transaction-update flag.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.info:
                displayInfoDialog();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Runs on every back navigation, including the up button, before the default back
        // handling.
        TransactionUpdatePrefs.enable(true);
        super.onBackPressed();
    }

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.PORTFOLIO;
    }

    private void displayInfoDialog() {

        // The positive button has no listener, so tapping it only dismisses the dialog; the back
        // key also dismisses it because it is cancelable.
        new AlertDialog.Builder(this)
                .setTitle(R.string.calculations_information)
                .setView(View.inflate(this, R.layout.dialog_info, null))
                .setPositiveButton(R.string.ok, null)
                .setCancelable(true)
                .create()
                .show();
    }

    /**
     * Runs after onCreate and on every return to the screen, so the stats are recomputed each time
     * the activity becomes visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!transactionsFromSingleGroup.isEmpty()) {
            // Clearing the flag before refreshing makes each onNewIntent cause one refresh.
            if (isTransactionUpdateRequired) {
                isTransactionUpdateRequired = false;
                refreshTransactions();
            } else {
                // Without a pending update only the stats are recomputed, with fetchNewPrices
                // false.
                setUpAggregatedValues(transactionsFromSingleGroup, false);
            }
        } else {
            navigateToMainPortfolio();
        }
    }

    /**
     * Every transaction in the group has the same coin id, so the first one supplies the image,
     * the header text and the coin handed to the transaction builder.
     */
    private void populateStatsCard() {
        Transaction firstTransaction = transactionsFromSingleGroup.get(0);
        setUpCoinImageHeader(firstTransaction);
        setUpAddNewTransactionViewListener(firstTransaction.getCoin());
        setUpAggregatedValues(transactionsFromSingleGroup, false);
    }

    private void setUpCoinImageHeader(Transaction firstTransaction) {
        coinIv.bringToFront();
        UiUtil.loadIcon(this, firstTransaction.getCoin().getImageUrl(), coinIv, R.drawable.coins_default_placeholder);
        coinSymbolNameTv.setText(String.format(getString(R.string.dash_separated_strings),
                firstTransaction.getBaseCoinSymbol(),
                firstTransaction.getCoinFullName()));
    }

    private void setUpAddNewTransactionViewListener(final CryptoCompareCoin coin) {
        addNewTransactionBt.setOnClickListener(view -> {
            Intent intent = new Intent(SingleGroupPortfolioActivity.this, TransactionBuilderActivity.class);
            intent.putExtra("caller_activity", SingleGroupPortfolioActivity.this.getClass().getName());
            intent.putExtra("selected_coin", coin);
            startActivity(intent);
        });
    }

    /**
     * The price-dependent fields are requested first and filled in later when the observer fires;
     * the other five fields are computed synchronously from the transactions and set right away.
     */
    private void setUpAggregatedValues(List<Transaction> transactionModels, boolean fetchNewPrices) {
        setUpFieldValuesAsynchronous(transactionModels, fetchNewPrices);
        setUpQuantityValue(transactionModels);
        setUpNetCost(transactionModels);
        setUpAvgBuyPrice(transactionModels);
        setUpAvgSellPrice(transactionModels);
        setUpDeltaValue(transactionModels);
    }

    private void setUpFieldValuesAsynchronous(final List<Transaction> transactionModels, boolean shouldFetchNewPrices) {
        final List<String> symbols = GroupedTransactionsHelper.getGroupSymbols(transactionModels);
        final String prefCurrencyCode = PortfolioCurrencyPrefs.retrieveCurrencyCode();

        // With no symbols nothing is requested, and the net value and profit fields keep whatever
        // text they already had.
        if (symbols.isEmpty()) return;

        // shouldFetchNewPrices is forwarded unchanged: populateStatsCard and onStart pass false,
        // and handleOnComplete passes true. The observer keeps its own CompositeDisposable and
        // clears it on error or completion.
        globalAggregatedValuesRepository.getCoinValues(symbols, new Observer<Map<String, String>>() {
            private CompositeDisposable disposable = new CompositeDisposable();

            @Override
            public void onSubscribe(Disposable d) {
                disposable.add(d);
            }

            @Override
            public void onNext(Map<String, String> response) {
                // The response is keyed by symbol pair; for symbols [BTC] and currency USD the key
                // is "BTC/USD". Only the first symbol is looked up, and a missing key gives a null
                // currentPrice to both calculations.
                String formattedCoinPair = symbols.get(0) + "/" + prefCurrencyCode;
                String currentPrice = response.get(formattedCoinPair);
                setUpNetValue(transactionModels, currentPrice);
                setUpAllTimeProfit(transactionModels, currentPrice);
            }

            @Override
            public void onError(Throwable e) {
                // On failure both price-dependent fields show N/A instead of keeping their
                // previous values.
                netValueTv.setText("N/A");
                allTimeProfitTv.setText("N/A");
                disposable.clear();
            }

            @Override
            public void onComplete() {
                disposable.clear();
            }
        }, shouldFetchNewPrices);
    }

    private void setUpAllTimeProfit(List<Transaction> transactionModels, String groupCurrentPriceInDefaultCurrency) {
        String groupAllTimeProfit = GroupedTransactionsHelper.calculateAllTimeProfit(transactionModels, groupCurrentPriceInDefaultCurrency);
        // The profit is cut to two decimals for display, but the colour for its sign is taken from
        // the unreduced value.
        String reducedAllTimeProfit = MathUtil.conditionallyReduceNumberOfDecimals(groupAllTimeProfit, 2);
        String formattedValue = TransactionHelper.formatValue(reducedAllTimeProfit);
        allTimeProfitTv.setTextColor(ContextCompat.getColor(this, TransactionHelper.getChangeColorRes(groupAllTimeProfit)));
        allTimeProfitTv.setText(formattedValue);
    }

    private void setUpNetValue(List<Transaction> transactionModels, String groupCurrentPriceInDefaultCurrency) {
        String groupNetValue = GroupedTransactionsHelper.calculateNetValue(transactionModels, groupCurrentPriceInDefaultCurrency);
        netValueTv.setText(TransactionHelper.formatValue(groupNetValue, PortfolioCurrencyPrefs.retrieveCurrencyCode()));
    }

    private void setUpNetCost(List<Transaction> transactionModels) {
        String netCost = GroupedTransactionsHelper.calculateNetCostBasedOnUserPrice(transactionModels);
        // A net cost containing a minus sign is shown as zero in the portfolio currency. With code
        // USD and symbol "$" it reads "$0.00"; with a blank symbol it reads "USD0.00".
        if (netCost.contains("-")) {
            String currencyCode = PortfolioCurrencyPrefs.retrieveCurrencyCode();
            String currencySymbol = CurrencyState.getCurrencySymbolByCode(currencyCode);
            if (StringUtils.isNotBlank(currencySymbol)) {
                netCostTv.setText(currencySymbol + "0.00");
            } else {
                netCostTv.setText(currencyCode + "0.00");
            }
        } else {
            netCostTv.setText(TransactionHelper.formatValue(netCost));
        }
    }

    private void setUpDeltaValue(List<Transaction> transactionModels) {
        String delta = GroupedTransactionsHelper.calculateAverageBuySellDelta(transactionModels);
        // The N/A branch only sets the text, so the colour stays as previously set; otherwise
        // "12.5" is shown as "12.5%" in the colour for its sign.
        if ("N/A".equals(delta)) {
            deltaTv.setText("N/A");
        } else {
            String deltaFormatted = delta + "%";
            deltaTv.setText(deltaFormatted);
            deltaTv.setTextColor(ContextCompat.getColor(this, TransactionHelper.getChangeColorRes(delta)));
        }
    }

    private void setUpAvgSellPrice(List<Transaction> transactionModels) {
        String averageSellPrice = TransactionHelper.calculateAverageSellPriceWeightedInDefaultCurrency(transactionModels);
        TransactionHelper.setTextValueFormatted(averageSellPriceTv, averageSellPrice);
    }

    private void setUpQuantityValue(List<Transaction> transactionModels) {
        String quantity = GroupedTransactionsHelper.calculateNetQuantity(transactionModels);
        String coinSymbol = transactionModels.get(0).getCoin().getSymbol();
        // The prefix is looked up from the coin's own symbol, not from the portfolio currency.
        String currencySymbol = CurrencyState.getCurrencySymbolByCode(coinSymbol);
        String formattedQuantity = TransactionHelper.getCurrencyPrefix(coinSymbol, currencySymbol);
        // A negative quantity keeps its minus in front of the prefix: quantity "-1.5" with prefix
        // "P" gives "-P1.5". Only the first character is dropped, so the minus is expected to lead
        // the string.
        if (quantity.contains("-")) {
            formattedQuantity = "-" + formattedQuantity + quantity.substring(1);
        } else {
            formattedQuantity = formattedQuantity + quantity;
        }
        quantityTv.setText(formattedQuantity);
    }

    private void setUpAvgBuyPrice(List<Transaction> transactionModels) {
        String averageBuyPrice = TransactionHelper.calculateAverageBuyPriceWeightedInDefaultCurrency(transactionModels);
        TransactionHelper.setTextValueFormatted(averageBuyPriceTv, averageBuyPrice);
    }

    private void populateRecyclerView() {
        // Sorting yields separate results ordered by date, newest first; the cached group query
        // keeps its own order.
        RealmResults<Transaction> sortedTransactions = transactionsFromSingleGroup.sort("date", Sort.DESCENDING);
        TransactionAdapter adapter = new TransactionAdapter(sortedTransactions, true, true);
        transactionsRv.setLayoutManager(new LinearLayoutManager(this));
        transactionsRv.setAdapter(adapter);
    }

    /**
     * Passed as the refresh's error callback: it stops the swipe spinner and shows a database
     * update failure toast. It always returns null.
     */
    private Consumer<? super Throwable> onErrorHandler(Throwable throwable) {
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this, getString(R.string.database_update_failure), Toast.LENGTH_SHORT).show();
        return null;
    }

    /**
     * Requeries the group instead of using the cached results, so the outcome of a refresh or a
     * deletion is seen. An empty group leads to the main portfolio; otherwise all stats are
     * recomputed with fetchNewPrices true. It always returns null.
     */
    private TransactionUpdateHelper.OnCompleteListener handleOnComplete() {
        Log.d(TAG, "Transaction Completed");
        swipeRefreshLayout.setRefreshing(false);
        RealmResults<Transaction> trs = transactionsDB
                .where(Transaction.class)
                .equalTo(COIN_ID, coinId)
                .findAll();
        if (trs.isEmpty()) {
            navigateToMainPortfolio();
            return null;
        }
        setUpAggregatedValues(trs, true);

        return null;
    }

    private void setUpSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this::refreshTransactions);
    }

    /**
     * Each price and transaction pair reported during the update is handed to onNextHandler
     * together with this screen's Realm. Completion goes to handleOnComplete and failure goes to
     * onErrorHandler.
     */
    private void refreshTransactions() {
        transactionUpdateHelper.updateTransactions(transactionsFromSingleGroup,
                (price, transaction) ->
                        transactionUpdateHelper.onNextHandler(price, transaction, transactionsDB),
                () -> {
                    handleOnComplete();
                    return null;
                },
                this::onErrorHandler);
    }

    /**
     * Delivered on the main thread, including a sticky event posted before subscription.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnTransactionDeletionEvent(TransactionAdapter.OnTransactionDeletedEvent event) {
        // Removing the sticky event stops it from being delivered again on a later registration,
        // so one deletion triggers one recompute.
        EventBus.getDefault().removeStickyEvent(event);
        handleOnComplete();
    }

    /**
     * The new intent's extras are not read, so coinId and the queried group stay as set in
     * onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // the transaction list gets refreshed on the next onStart
        isTransactionUpdateRequired = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the Realm obtained in onCreate, then clears the update helper and the
        // aggregated-values repository.
        GroupedTransactionsHelper.safelyCloseRealm(transactionsDB);
        transactionUpdateHelper.clear();
        globalAggregatedValuesRepository.clear();
    }
}

/*
 * Shows every stored transaction for one coin, chosen by the coin id in the launching intent, as a
 * list plus a stats card with average price, holdings, profit or loss and a transaction count.
 * onCreate queries the Realm store once for that coin; if nothing matches, it opens the main
 * portfolio screen and builds nothing else. A swipe refresh passes the results to
 * TransactionUpdateHelper: its per-transaction callback writes fresh price values back into Realm,
 * and its completion callback queries again and recomputes the stats. A sticky deletion event from
 * the adapter takes the same completion path, and onDestroy closes the Realm and clears the
 * helper.
 */
package com.belredor.coinmarketcap.portfolio.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.portfolio.DAO.PortfolioCurrencyPrefs;
import com.belredor.coinmarketcap.portfolio.adapter.TransactionAdapter;
import com.belredor.coinmarketcap.portfolio.helper.TransactionHelper;
import com.belredor.coinmarketcap.portfolio.helper.TransactionUpdateHelper;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;
import com.belredor.coinmarketcap.portfolio.model.Transaction;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PortfolioSingleGroupActivity extends BaseActivity {
    private static final String TAG = "PORTFOLIO";
    /**
     * Realm query results for this coin, shared by the list adapter and the stats methods.
     */
    private RealmResults<Transaction> realmTransactions;
    private Realm realmTransactionsDB;
    /**
     * Read from the intent with a default of 0, so a missing extra makes every query match only
     * transactions stored with coin id 0.
     */
    private int coinId;
    private TransactionUpdateHelper transactionUpdateHelper;

    /**
     * Serves both as the intent extra key and as the Realm field name in the equalTo queries, so
     * changing it changes both.
     */
    public static final String COIN_ID = "coin.id";
    public static final String COIN_SYMBOL = "coin.symbol";

    @BindView(R.id.transaction_single_group_fullName) TextView coinSymbolName;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.noOfTransactions) TextView noOfTransactions;
    @BindView(R.id.group_coin_image) ImageView coinImage;
    @BindView(R.id.holding_value) TextView holdings;
    @BindView(R.id.profit_label) TextView profitLabel;
    @BindView(R.id.transactions_rv) RecyclerView transactionsRecyclerView;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.avg_coin_price_value) TextView avgPrice;
    @BindView(R.id.add_new_transaction) View addNewTransaction;
    @BindView(R.id.profit_value) TextView profit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getAdHelper().initialiseAd((AdView) findViewById(R.id.adView));
        appTracking.logScreenStateEvent(this, "Portfolio");

        tabLayout.setVisibility(View.GONE);
        // The symbol is used only for the toolbar title; the stats card takes its name and icon
        // from the stored transaction.
        coinId = getIntent().getIntExtra(COIN_ID, 0);
        String coinSymbol = getIntent().getStringExtra(COIN_SYMBOL);

        realmTransactionsDB = appApplication.getTransactionsFromRealm();
        transactionUpdateHelper = new TransactionUpdateHelper();

        realmTransactions = realmTransactionsDB.where(Transaction.class).equalTo(COIN_ID, coinId).findAll();

        // The stats card reads element 0 of the results, so it is built only when at least one
        // transaction exists; otherwise the user goes to the main portfolio screen.
        if (!realmTransactions.isEmpty()) {
            populateRecyclerView();
            setUpSwipeRefresh();

            populateStatsCard();
            mToolbarTitle.setText(getString(R.string.transactions, coinSymbol));
        } else {
            Intent intent = new Intent(this, PortfolioMainActivity.class);
            startActivity(intent);
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        // Recomputes the stats each time the screen becomes visible, including on return from the
        // add-transaction screen.
        updateStatValues(realmTransactions);
    }
    private void populateStatsCard() {
        // Every row matched the same coin id, so the first one supplies the icon, the coin for the
        // add button and the displayed names.
        Transaction transaction = realmTransactions.get(0);
        coinImage.bringToFront();
        UiUtil.loadIcon(this, transaction.getCoin().getImageUrl(), coinImage, R.drawable.coins_default_placeholder);
        setAddNewTransactionViewListener(transaction.getCoin());
        coinSymbolName.setText(transaction.getBaseCoinSymbol() + " - " + transaction.getCoinFullName());
        updateStatValues(realmTransactions);
    }

    private void setAddNewTransactionViewListener(CryptoCompareCoin coin) {
        addNewTransaction.bringToFront();
        addNewTransaction.setOnClickListener(v -> {
            Intent intent = new Intent(this, PortfolioSelectionsActivity.class);
            // Tells the opened screen which activity started it, by fully qualified class name,
            // alongside the preselected coin.
            intent.putExtra("caller_activity", getClass().getName());
            intent.putExtra("selected_coin", coin);
            startActivity(intent);
        });
    }

    private void updateStatValues(List<Transaction> transactions) {
        loadAvgPrice(transactions);
        loadHoldings(transactions);
        loadProfit(transactions);

        // The count is read from the field rather than from the argument, so it reflects the query
        // made in onCreate.
        noOfTransactions.setText(getString(R.string.x_double, realmTransactions.size()));
    }

    private void loadProfit(List<Transaction> transactions) {
        // Profit and percentage use only transactions kept by filterOutInvalidTransactions, while
        // holdings and average price use the full list.
        List<Transaction> filteredTransactions = TransactionHelper.filterOutInvalidTransactions(transactions);
        String profitValue = TransactionHelper.calculateProfitLossValue(filteredTransactions);
        String profitPercentage = TransactionHelper.calculateProfitLossPercentage(filteredTransactions);

        String formattedProfitValue = AppMathUtil.formatValueWithCommas(profitValue);
        // The sign is found in the formatted text: a value such as -12.5 contains a minus, so the
        // label reads loss; any other value, zero included, reads profit.
        if (formattedProfitValue.contains("-")) {
            profitLabel.setText(R.string.loss);
        } else {
            profitLabel.setText(R.string.profit);
        }
        profit.setText(TransactionHelper.formatProfitLossValue(formattedProfitValue, profitPercentage));
        // The colour is chosen from the unformatted value, not from the comma-formatted text.
        profit.setTextColor(ContextCompat.getColor(this, TransactionHelper.getChangeColorRes(profitValue)));
    }

    private void loadHoldings(List<Transaction> transactions) {
        String value = TransactionHelper.calculateTotalValueInDefaultCurrency(transactions);
        value = AppMathUtil.formatValueWithCommas(value);
        // The prefix is the symbol of the currency code saved in the portfolio currency
        // preference, which is read again on every call.
        holdings.setText(CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieve()) + value);
    }

    private void loadAvgPrice(List<Transaction> transactions) {
        String value = TransactionHelper.calculateAveragePriceWeightedInDefaultCurrency(transactions);
        value = AppMathUtil.formatValueWithCommas(value);
        avgPrice.setText(CurrencyState.getCurrencySymbolByCode(PortfolioCurrencyPrefs.retrieve()) + value);
    }

    private void populateRecyclerView() {
        transactionsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same results object that the stats are computed from.
        TransactionAdapter transactionAdapter = new TransactionAdapter(realmTransactions, true, true);
        transactionsRecyclerView.setAdapter(transactionAdapter);
    }

    private void handleError(Throwable throwable) {
        Toast.makeText(this, "We seem to be having some issues updating your database :(", Toast.LENGTH_SHORT).show();
    }

    private void handleOnNext(Map<String, String> value, Transaction transaction) {
        Log.d(TAG, "Transaction for pair has been renewed " + transaction.getCoin().getSymbol() + "/" + transaction.getPair());
        // An empty map leaves the transaction unchanged.
        if (!value.isEmpty()) {
            // The quote is keyed by the transaction's own pair, and the pair's value in the
            // portfolio currency by the fixed key DefaultCurrency; each is written only when
            // non-blank.
            String successfulCoinPairValue = value.get(transaction.getPair());
            if (StringUtils.isNotBlank(successfulCoinPairValue)) {
                Log.d(TAG, "Successful coin pair value received");
                // Realm objects can be changed only inside a write transaction, so each value is
                // set in its own executeTransaction call.
                realmTransactionsDB.executeTransaction(realm -> transaction.setQuote(successfulCoinPairValue));
            }

            String successfulQuotePairValue = value.get("DefaultCurrency");
            if (StringUtils.isNotBlank(successfulQuotePairValue)) {
                Log.d(TAG, "Successful quote pair value received " + successfulCoinPairValue);
                realmTransactionsDB.executeTransaction(realm -> transaction.setTradingPairValueInDefaultCurrency(successfulQuotePairValue));
            }
        }
    }

    private void handleOnComplete() {
        Log.d(TAG, "Transaction Completed");
        // Stops the spinner started by a swipe; a deletion event can also reach here when no
        // refresh is running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Runs a fresh query by coin id and passes its results to the stats methods.
        RealmResults<Transaction> transactions = realmTransactionsDB.where(Transaction.class).equalTo(COIN_ID, coinId).findAll();
        updateStatValues(transactions);
    }

    private void setUpSwipeRefresh() {
        // The helper calls the first callback for each updated transaction, the second once at the
        // end, and the third on failure; the last two return null because their callback type
        // requires a return value.
        swipeRefreshLayout.setOnRefreshListener(() -> transactionUpdateHelper
                .updateTransactions(
                        realmTransactions,
                        (map, transaction) -> handleOnNext(map, transaction),
                        () -> {
                            handleOnComplete();
                            Log.d(TAG, "OnComplete called");
                            return null;
                        },
                        throwable -> {
                            handleError(throwable);
                            return null;
                        }
                )
        );
    }

    @Override
    public void onSetToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnTransactionDeletionEvent(TransactionAdapter.OnTransactionDeletedEvent event) {
        // A sticky event stays posted until it is removed, so removing it here keeps the same
        // deletion from being handled again on a later registration.
        EventBus.getDefault().removeStickyEvent(event);
        handleOnComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.portfolio_transactions_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here; every other item falls through to the base class.
        if (item.getItemId() == R.id.info) {
            infoDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void infoDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.calculations_information)
                .setView(View.inflate(this, R.layout.dialog_info, null))
                .setPositiveButton(R.string.ok, null)
                .setCancelable(true)
                .create();

        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Realm is closed only if it was obtained and is still open, so a repeated close does
        // not occur.
        if (realmTransactionsDB != null && !realmTransactionsDB.isClosed()) {
            realmTransactionsDB.close();
        }
        // The helper is created in onCreate before the empty check, so it is set here even when
        // the screen redirected.
        transactionUpdateHelper.clear();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.portfolio_single_group_activity;
    }
}

/*
 * Shows the user's stored portfolio transactions from a Realm: an introduction with a plus button
 * when there are none, otherwise a list grouped by coin and a summary card with the total balance
 * and profit or loss. Prices are refreshed through TransactionUpdateHelper. Each per-transaction
 * result is written back into the Realm by onUpdateNext, and on completion the groups are rebuilt,
 * sorted and redrawn. A refresh is started by a fresh launch (the renewal flag set in onCreate and
 * consumed in onStart), by pull-to-refresh, and by a default-currency change event; a
 * group-deleted event only redraws. The Realm and helper are created in onCreate and released in
 * onDestroy.
 */
package com.belredor.coinmarketcap.portfolio.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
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

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;
import com.belredor.coinmarketcap.portfolio.DAO.TransactionRenewalPrefs;
import com.belredor.coinmarketcap.portfolio.adapter.GroupsAdapter;
import com.belredor.coinmarketcap.portfolio.helper.TransactionGroupHelper;
import com.belredor.coinmarketcap.portfolio.helper.TransactionHelper;
import com.belredor.coinmarketcap.portfolio.helper.TransactionUpdateHelper;
import com.belredor.coinmarketcap.portfolio.model.GroupedTransaction;
import com.belredor.coinmarketcap.portfolio.model.Transaction;
import com.belredor.coinmarketcap.portfolio.settings.PortfolioPreferenceActivity;
import com.belredor.coinmarketcap.portfolio.settings.PortfolioPreferenceFragment;

import io.realm.Realm;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosted inside the navigation drawer; the layout, toolbar title and highlighted drawer item come
 * from the overrides near the end.
 */
public class PortfolioMainActivity extends NavigationDrawerActivity {

    /**
     * Key under which the price map passed to onUpdateNext carries the pair's value in the user's
     * default currency, as opposed to the entry keyed by the transaction's own pair.
     */
    public static final String DEFAULT_CURRENCY_KEY = "DefaultCurrency";
    public static final String CALLER_ACTIVITY = "caller_activity";
    public static final String TAG = "PORTFOLIO";

    @BindView(R.id.portfolio_transaction_rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.introduction_container)
    View introContainer;
    @BindView(R.id.main_portfolio_container)
    View mainContainer;
    @BindView(R.id.view_add_transaction)
    View addTransactionView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.portfolio_balance_value)
    TextView totalPortfolioValue;
    /**
     * Only its typeface is changed here, in setCreditCardView.
     */
    @BindView(R.id.galravia)
    TextView creditCardCompany;
    @BindView(R.id.portfolio_profitLoss_value)
    TextView profitLossValue;
    @BindView(R.id.portfolio_profitLoss_label)
    TextView profitLossLabel;
    @BindView(R.id.plus_sign)
    ImageView plusSign;

    /**
     * Created in populateRecyclerView, so it exists only after onStart has taken the non-empty
     * branch; onUpdateComplete and the group-deleted handler use it.
     */
    private GroupsAdapter groupsAdapter;
    /**
     * Re-queried on every onStart and passed to every price update and balance calculation.
     */
    private List<Transaction> allTransactions;
    /**
     * Opened in onCreate and closed in onDestroy; every price write in onUpdateNext goes through
     * it.
     */
    private Realm transactionsRealm;
    private TransactionUpdateHelper transactionUpdateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appTracking.logScreenStateEvent(this, "Portfolio");
        // Must run before onStart reads the flag. A fresh launch has no saved state and forces a
        // renewal, while a recreation (for example after rotation) keeps whatever the flag already
        // holds.
        forceTransactionApiPricesRenewal(savedInstanceState);
        tabLayout.setVisibility(View.GONE);
        // Held for the whole activity lifetime.
        transactionsRealm = appApplication.getTransactionsFromRealm();
        transactionUpdateHelper = new TransactionUpdateHelper();
        setUpSwipeRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Queried again on every start so transactions added in another screen show up when the
        // user comes back.
        allTransactions = transactionsRealm.where(Transaction.class).findAll();
        if (allTransactions.isEmpty()) {
            UiUtil.setVisibilities(introContainer, mainContainer);
            UiUtil.setGone(addTransactionView);
            setPlusSignListener();
        } else {
            UiUtil.setVisibilities(mainContainer, introContainer);
            UiUtil.setVisible(addTransactionView);
            configureFab();
            setCreditCardView();
            // The list is drawn from stored values first, so it is visible before any refreshed
            // prices arrive.
            populateRecyclerView(TransactionGroupHelper.getGroupedTransactionsUsingIds(allTransactions));
            if (isRenewalRequired()) {
                // The flag is cleared before the update starts, so later restarts of this same
                // activity instance do not renew again; only a fresh onCreate sets it back to
                // true.
                TransactionRenewalPrefs.store(false);
                updateTransactions(allTransactions);
            }
            // Fills the card from the values stored so far; onUpdateComplete fills it again once
            // the refresh finishes.
            updateCreditCard();
        }
    }

    /*
   * ---------------------------------------------------------------------------
   *  Transaction Update
   * ---------------------------------------------------------------------------
   */

    private void updateTransactions(List<Transaction> transactions) {
        // Checks the field rather than the parameter; every caller passes allTransactions, so the
        // two are the same list.
        if (!allTransactions.isEmpty()) {
            // Three callbacks: one per renewed transaction with its price map, one on completion,
            // and one on error. The last two return null because their callback types expect a
            // return value.
            transactionUpdateHelper.updateTransactions(transactions,
                    this::onUpdateNext,
                    () -> {
                        onUpdateComplete();
                        return null;
                    },
                    e -> {
                        onErrorComplete(e);
                        return null;
                    });
        }
    }

    /**
     * Called when any of the transactions cannot be updated.
     */
    private void onErrorComplete(Throwable e) {
        // Shows only a toast; it does not stop the refresh indicator or redraw anything.
        Toast.makeText(this, "We seem to be having some issues updating your database :(", Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds the groups after prices change or a group is removed. Sorting before swapping keeps
     * the name order used in populateRecyclerView. The card is recomputed before
     * notifyDataSetChanged so both show the same refresh.
     */
    private void onUpdateComplete() {
        if (swipeToRefresh.isRefreshing()) {
            swipeToRefresh.setRefreshing(false);
        }
        // Takes no argument, unlike the id-based grouping used in onStart.
        List<GroupedTransaction> groups = TransactionGroupHelper.getGroupedTransactions();
        TransactionGroupHelper.sortGroupsByName(groups);
        groupsAdapter.swapItems(groups);
        setCreditCardValues();
        groupsAdapter.notifyDataSetChanged();
    }

    private void setUpSwipeRefresh() {
        // Marks the spinner as refreshing, starts the price update, then at once redraws the card
        // from current values; updateCreditCard also turns the spinner off.
        swipeToRefresh.setOnRefreshListener(() -> {
            swipeToRefresh.setRefreshing(true);
            updateTransactions(allTransactions);
            updateCreditCard();
        });
    }

    /*
     * ---------------------------------------------------------------------------
     *  Credit Card
     * ---------------------------------------------------------------------------
     */

    private void setCreditCardView() {
        final Typeface font = Typeface.createFromAsset(getAssets(), "fonts/IDroid.otf");
        creditCardCompany.setTypeface(font);
    }

    /**
     * Stops the spinner if it is running, then recomputes the totals.
     */
    private void updateCreditCard() {
        if (swipeToRefresh.isRefreshing()) swipeToRefresh.setRefreshing(false);
        setCreditCardValues();
    }

    private void setCreditCardValues() {
        // Invalid transactions are dropped first, so they count toward neither the total nor the
        // profit or loss.
        List<Transaction> filteredTransactions = TransactionHelper.filterOutInvalidTransactions(allTransactions);
        String portfolioTotalBalance = TransactionGroupHelper.formatValue(
                TransactionHelper.calculateTotalValueInDefaultCurrency(filteredTransactions));
        totalPortfolioValue.setText(portfolioTotalBalance);
        String profitLoss = TransactionHelper.calculateProfitLossValue(filteredTransactions);
        // A null result leaves the label, value and colour as they were.
        if (profitLoss != null) {
            // The label is chosen by the sign in the string: "-12.50" gives the loss label, and
            // "12.50" or "0" gives the profit label.
            if (profitLoss.contains("-")) {
                profitLossLabel.setText(R.string.loss_colon);
            } else {
                profitLossLabel.setText(R.string.profit_colon);
            }
            profitLossValue.setText(TransactionHelper.formatValue(profitLoss));
            // The colour resource is derived from the same string, so the colour and the label
            // follow the same sign.
            profitLossValue.setTextColor(ContextCompat.getColor(this, TransactionHelper.getChangeColorRes(profitLoss)));
        }
    }

    /**
     * True after a fresh onCreate, and false once onStart has consumed it.
     */
    private boolean isRenewalRequired() {
        return TransactionRenewalPrefs.retrieve();
    }

    /*
    * ---------------------------------------------------------------------------
    *  FAB
    * ---------------------------------------------------------------------------
    */

    private void configureFab() {
        // Shown only when transactions exist; the empty state uses plusSign in setPlusSignListener
        // for the same navigation.
        addTransactionView.setOnClickListener(v -> launchActivity(PortfolioCoinSearchActivity.class));
    }

    /*
   * ---------------------------------------------------------------------------
   *  Recycler View & Adapter
   * ---------------------------------------------------------------------------
   */

    private void populateRecyclerView(List<GroupedTransaction> groupedTransactions) {
        // Runs on each non-empty onStart, replacing both the layout manager and the adapter, so
        // the list always reflects the re-queried transactions.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TransactionGroupHelper.sortGroupsByName(groupedTransactions);
        groupsAdapter = new GroupsAdapter(groupedTransactions);
        recyclerView.setAdapter(groupsAdapter);
    }

    /*
    * ---------------------------------------------------------------------------
    *  Helpers
    * ---------------------------------------------------------------------------
    */

    private void setPlusSignListener() {
        plusSign.setOnClickListener(v -> launchActivity(PortfolioCoinSearchActivity.class));
    }

    /**
     * Starts the given activity with no extras.
     */
    public void launchActivity(Class newActivity) {
        startActivity(new Intent(this, newActivity));
    }

    /**
     * Called once per renewed transaction. For a transaction with pair "USD", the value at
     * priceMap.get("USD") becomes its quote and the value under DEFAULT_CURRENCY_KEY becomes its
     * default-currency value.
     */
    private void onUpdateNext(Map<String, String> priceMap, final Transaction transaction) {
        Log.d(TAG, "Transaction for pair has been renewed "
                + transaction.getCoin().getSymbol() + "/" + transaction.getPair());
        // An empty map changes nothing, so the stored prices stay as they were.
        if (!priceMap.isEmpty()) {
            String tradingPairValue = priceMap.get(transaction.getPair());
            String defaultCurrencyValue = priceMap.get(DEFAULT_CURRENCY_KEY);
            // Blank values are skipped, so a partial response updates only the field it carries;
            // each accepted value is written in its own Realm transaction.
            if (StringUtils.isNotBlank(tradingPairValue)) {
                Log.d(TAG, "Successful coin pair value received");
                transactionsRealm.executeTransaction(realm -> transaction.setQuote(tradingPairValue));
            }
            if (StringUtils.isNotBlank(defaultCurrencyValue)) {
                Log.d(TAG, "Successful quote pair value received " + tradingPairValue);
                transactionsRealm.executeTransaction(realm -> transaction.setTradingPairValueInDefaultCurrency(defaultCurrencyValue));
            }
        }
    }

    @LayoutRes
    @Override
    public int getLayoutRes() {
        return R.layout.portfolio_main_activity;
    }

    @Override
    public void onSetToolbar() {
        mToolbarTitle.setText(R.string.portfolio_beta);
    }

    @IdRes
    @Override
    public int getNavSelectedItem() {
        return R.id.nav_portfolio;
    }

    /**
     * Sticky delivery means a currency change made while this screen was away is still handled on
     * return. Removing the event makes sure it is handled only once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnPortfolioDefaultCurrencyChangeEvent(PortfolioPreferenceFragment.OnPortfolioDefaultCurrencyChangeEvent event) {
        // Then re-fetches prices so the totals use the new default currency.
        EventBus.getDefault().removeStickyEvent(event);
        updateTransactions(allTransactions);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnGroupDeleted(GroupsAdapter.OnGroupDeleted event) {
        EventBus.getDefault().removeStickyEvent(event);
        onUpdateComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The parent menu is built first, and this screen's items are added after it.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.portfolio_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.settings:
                startActivity(new Intent(this, PortfolioPreferenceActivity.class));
                return true;
            case R.id.info:
                infoDialog();
                return true;
            default:
                // Other items, such as the drawer toggle, are left to the parent.
                return super.onOptionsItemSelected(item);
        }
    }

    private void infoDialog() {
        // The OK button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.information)
                .setMessage(R.string.portfolio_info_message)
                .setPositiveButton(R.string.ok, null)
                .create().show();
    }

    /**
     * Only a null bundle (a fresh launch) sets the flag; the flag is never set back to false here.
     */
    private void forceTransactionApiPricesRenewal(Bundle savedInstanceState) {
        if (savedInstanceState == null) TransactionRenewalPrefs.store(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is cleared before the Realm it writes through is closed.
        transactionUpdateHelper.clear();
        TransactionGroupHelper.safelyCloseRealm(transactionsRealm);
    }
}

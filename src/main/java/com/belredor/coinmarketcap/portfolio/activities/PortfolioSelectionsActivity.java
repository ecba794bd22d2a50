/*
 * Drives a form that creates, edits or deletes one portfolio transaction for a single coin.
 * setUpTransactionFromIntent picks the mode from the transactionId extra: -1 starts a new
 * transaction, 0 restores a saved draft and a positive value loads a stored Realm record. It then
 * fills the views and wires listeners that write each choice into the shared ongoingTransaction.
 * Pair and market lists open as fragments stacked over the form and report back through sticky
 * EventBus events, whose handlers close the fragment, update the draft and request prices that
 * return the same way. Commit validates the draft, upserts it into Realm under a computed id and
 * returns to the caller, while state saves stash the draft in TransactionSaver for recreation.
 */
package com.belredor.coinmarketcap.portfolio.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.layouts.MathUtil;
import com.belredor.coinmarketcap.general.ui.activities.BaseActivity;
import com.belredor.coinmarketcap.general.utilities.DateUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.portfolio.DAO.PortfolioCurrencyPrefs;
import com.belredor.coinmarketcap.portfolio.DAO.TransactionSaver;
import com.belredor.coinmarketcap.portfolio.adapter.NoAvailableCoinSelectionAdapter;
import com.belredor.coinmarketcap.portfolio.dialog.ConfirmationDialog;
import com.belredor.coinmarketcap.portfolio.dialog.DatePickerAppDialog;
import com.galravia.app.ui.main_features.portfolio.dialog.DatePickerHelper;
import com.belredor.coinmarketcap.portfolio.events.ExchangeMarketsEvents;
import com.belredor.coinmarketcap.portfolio.events.TradingPairEvents;
import com.belredor.coinmarketcap.portfolio.fragment.ExchangeMarketSelectionFragment;
import com.belredor.coinmarketcap.portfolio.fragment.PairSelectionFragment;
import com.belredor.coinmarketcap.portfolio.fragment.RecyclerViewBaseSelectionFragment;
import com.belredor.coinmarketcap.portfolio.helper.TransactionHelper;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;
import com.belredor.coinmarketcap.portfolio.model.Transaction;
import com.belredor.coinmarketcap.portfolio.service.CryptoCompareCoinPairMarketRequests;
import com.galravia.app.ui.main_features.portfolio.types.PriceType;
import com.belredor.coinmarketcap.portfolio.types.TransactionType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

/**
 * mToolbarTitle, appApplication and appTracking are not declared here and come from BaseActivity,
 * which also calls getLayoutRes and onSetToolbar.
 */
public class PortfolioSelectionsActivity extends BaseActivity {

    /**
     * Bundle key that saveFragmentVisibilities writes only while a selection fragment exists;
     * handleRotationForFragment reads it, and an absent key reads as false.
     */
    public static final String IS_FRAGMENT_VISIBLE = "isFragmentVisible";
    /**
     * Market id for the aggregate price, used both to convert a pair into the default currency and
     * as the fixed market of a custom pair.
     */
    public static final String CCCAGG = "CCCAGG";
    public static final String UNAVAILABLE = "N/A";

    @BindView(R.id.selected_coin_view) View coinSelectionView;
    @BindView(R.id.pair_selection) View pairSelectionView;
    @BindView(R.id.exchange_market_selection) View marketSelectionView;
    @BindView(R.id.copy_current_price) View copyCurrentPrice;
    @BindView(R.id.price_selection) View priceSelectionView;
    @BindView(R.id.amount_selection) View amountSelectionView;
    @BindView(R.id.dateTime_selection) View dateTimeSelectionView;
    @BindView(R.id.bought_tab_label_container) View boughtTabView;
    @BindView(R.id.sold_tab_label_container) View soldTabView;
    @BindView(R.id.commit_transaction_view) Button commitTransaction;
    @BindView(R.id.selected_pair_value) TextView selectedPair;
    @BindView(R.id.selected_exchange_market_value) TextView selectedMarket;
    @BindView(R.id.selected_price_value) EditText selectedPrice;
    @BindView(R.id.current_price_value) TextView currentPrice;
    @BindView(R.id.selected_amount_value) TextView selectedQuantity;
    @BindView(R.id.selected_date_value) TextView selectedDateValue;
    @BindView(R.id.selections_container) View selectionContainer;
    @BindView(R.id.bought_tab_label) TextView boughtTab;
    @BindView(R.id.sold_tab_label) TextView soldTab;
    @BindView(R.id.selected_price_spinner) Spinner selectedPriceTypeSpinner;
    @BindView(R.id.selected_price_label) TextInputLayout selectedPriceHint;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    /**
     * Set by a custom-pair event and cleared by a listed-pair event; the market selector's click
     * handler checks it on every tap.
     */
    private boolean isCustomPairSelected = false;
    private CryptoCompareCoin selectedCoin;
    /**
     * Price text captured from the form when commit is clicked, then written into the draft inside
     * the Realm write.
     */
    private String userDefinedPriceForMarket;
    /**
     * setUpTransactionFromIntent replaces this by mode and calls setToolbarTitle again, so the
     * title follows the mode even if onSetToolbar ran first.
     */
    @StringRes private int toolbarTitleText = R.string.transaction;
    /**
     * Draft that every listener and event handler writes into; the restore branch replaces it with
     * the TransactionSaver copy, and commit upserts it with copyToRealmOrUpdate.
     */
    private Transaction ongoingTransaction;
    private Realm transactionsRealm;
    /**
     * -1 means new, 0 a draft restored after recreation, and any positive value the id of the
     * record being edited. It also decides the id assigned at commit and whether the delete menu
     * item is shown.
     */
    private int transactionId;
    /**
     * One-shot flag: set by the search-bar event, consumed by the next onPrepareOptionsMenu and
     * cleared on back.
     */
    private boolean isSearchMenuItemNeeded;
    /**
     * Kept so onPrepareOptionsMenu can connect the search box to this fragment's adapter; null
     * until the pair selector is first opened.
     */
    private RecyclerViewBaseSelectionFragment pairSelectionFragment;

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.portfolio_selection_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appTracking.logScreenStateEvent(this, "Portfolio");

        // On recreation, keeps the form hidden behind a selection fragment that was open before.
        handleRotationForFragment(savedInstanceState);

        tabLayout.setVisibility(View.GONE);

        // The draft and the Realm must exist before setUpTransactionFromIntent, which queries the
        // Realm in edit mode and either writes into or replaces the draft.
        ongoingTransaction = new Transaction();
        transactionsRealm = appApplication.getTransactionsFromRealm();

        // Installs a picker that opens on the current date; populateViews later installs another
        // at the stored date when a transaction is loaded.
        configureDateTimePicker(new DateTime());

        setUpTransactionFromIntent();
    }

    private void handleRotationForFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {

            boolean isFragmentVisible = savedInstanceState.getBoolean(IS_FRAGMENT_VISIBLE);
            if (isFragmentVisible) {
                selectionContainer.setVisibility(View.GONE);
                findViewById(R.id.fragment_placeholder).bringToFront();
            }
        }
    }

    protected void setUpTransactionFromIntent() {

        // -1 is the fallback for an intent that carries no id extra.
        transactionId = getIntent().getIntExtra("transactionId", -1);
        //default value
        if (transactionId == -1) {
            toolbarTitleText = R.string.new_transaction;
            setToolbarTitle();
            commitTransaction.setText(R.string.insert);
            selectedCoin = getIntent().getParcelableExtra("selected_coin");
            // Marks the intent so that, if the activity is recreated, the same intent takes the
            // restore branch instead of starting an empty draft.
            getIntent().putExtra("transactionId", 0);
            ongoingTransaction.setBaseCoin(selectedCoin);
            cleanSelectionViews();
            selectedPriceHint.setHint(getString(R.string.bought_price_in_x, getString(R.string.not_applicable)));
        } else if (transactionId == 0) {
            toolbarTitleText = R.string.new_transaction;
            setToolbarTitle();
            commitTransaction.setText(R.string.insert);
            selectedCoin = getIntent().getParcelableExtra("selected_coin");
            // Replaces the fresh draft with the one stored by saveStateOfInstances; the coin
            // itself still comes from the intent extra.
            ongoingTransaction = TransactionSaver.retrieve();
            populateViews(ongoingTransaction);
        } else {
            toolbarTitleText = R.string.edit_transaction;
            setToolbarTitle();
            commitTransaction.setText(R.string.update);
            final Transaction transaction = transactionsRealm.where(Transaction.class).equalTo("transactionId", transactionId).findFirst();
            //copy from realm implements deep copy
            Transaction transactionCopy = transactionsRealm.copyFromRealm(transaction);
            // Fields are copied into the fresh draft instead of keeping the detached copy.
            // Quantity and id are left out because commit sets them from the quantity view and
            // from getNextTransactionId.
            restoreTransactionInstanceFields(transactionCopy);

            populateViews(transactionCopy);
        }
        // Makes onPrepareOptionsMenu run again so the delete item follows the transactionId set
        // above.
        invalidateOptionsMenu();
        populateSelectedCoinHeaderView(selectedCoin);
        // Listeners are wired last because they read selectedCoin, which every branch above sets
        // first.
        setUpViewListeners(selectedCoin.getSymbol());
    }

    private void restoreTransactionInstanceFields(Transaction transaction) {
        selectedCoin = transaction.getCoin();
        ongoingTransaction.setBaseCoin(transaction.getCoin());
        ongoingTransaction.setTransactionTypeId(transaction.getTransactionType());
        ongoingTransaction.setTradingPair(transaction.getPair());
        ongoingTransaction.setMarket(transaction.getMarket());
        ongoingTransaction.setQuote(transaction.getQuote());
        ongoingTransaction.setUserDefinedPrice(transaction.getUserDefinedPrice());
        ongoingTransaction.setTradingPairValueInDefaultCurrency(transaction.getPairValueInDefaultCurrency());
        ongoingTransaction.setPriceTypeId(transaction.getPriceType());
        ongoingTransaction.setDate(transaction.getDate());
    }

    /**
     * Fills every form view from a transaction. The spinner position equals the stored price type,
     * mirroring the spinner listener that saves the position as the id.
     */
    private void populateViews(Transaction transaction) {
        selectTransactionType(transaction);
        selectedPair.setText(transaction.getPair());
        selectedMarket.setText(transaction.getMarketName());
        //Hint for price
        @StringRes int hintStringResById = TransactionType.getHintStringResById(transaction.getTransactionType());
        selectedPriceHint.setHint(getString(hintStringResById, transaction.getPair()));
        currentPrice.setText(transaction.getQuote());
        selectedPrice.setText(transaction.getUserDefinedPrice());
        selectedPriceTypeSpinner.setSelection(transaction.getPriceType());
        selectedQuantity.setText(transaction.getQuantity());
        // Rebuilds the picker so it opens on the transaction's own date rather than on the current
        // date.
        configureDateTimePicker(new DateTime(transaction.getDate()));
    }

    private void selectTransactionType(Transaction transaction) {
        highlightTransactionType(transaction.getTransactionType());
    }

    /**
     * Types other than BOUGHT and SOLD leave both tab labels as they are, although changePriceHint
     * still runs for them.
     */
    private void highlightTransactionType(int id) {
        TransactionType type = TransactionType.getTypeById(id);
        changePriceHint(type);
        switch (type) {
            case BOUGHT:
                enable(boughtTab);
                disable(soldTab);
                break;
            case SOLD:
                enable(soldTab);
                disable(boughtTab);
                break;
            default:
                break;
        }
    }

    /**
     * The hint names the draft's current pair, or the not-applicable text while the pair is blank;
     * for example, a SOLD draft with pair USD gets the sold hint filled with USD. Other types
     * leave the hint unchanged.
     */
    private void changePriceHint(TransactionType type) {
        switch (type) {
            case BOUGHT:
                final String pair1 = ongoingTransaction.getPair();
                if (StringUtils.isBlank(pair1))
                    selectedPriceHint.setHint(getString(R.string.bought_price_in_x, getString(R.string.not_applicable)));
                else
                    selectedPriceHint.setHint(getString(R.string.bought_price_in_x, ongoingTransaction.getPair()));
                break;
            case SOLD:
                final String pair = ongoingTransaction.getPair();
                if (StringUtils.isBlank(pair))
                    selectedPriceHint.setHint(getString(R.string.sold_price_in_x, getString(R.string.not_applicable)));
                else
                    selectedPriceHint.setHint(getString(R.string.sold_price_in_x, ongoingTransaction.getPair()));
                break;
        }
    }

    /**
     * Empties pair, market, price and quantity so a new transaction starts blank.
     */
    private void cleanSelectionViews() {
        UiUtil.cleanTextViews(selectedPair, selectedMarket, selectedPrice, selectedQuantity);
    }

    /**
     * Header shows the coin's symbol and name, and its icon is loaded by UiUtil.loadIcon with
     * coins_default_placeholder passed as the placeholder.
     */
    private void populateSelectedCoinHeaderView(CryptoCompareCoin coin) {
        final TextView symbol = (TextView) coinSelectionView.findViewById(R.id.selected_coin_symbol);
        symbol.setText(coin.getSymbol());

        final TextView fullName = (TextView) coinSelectionView.findViewById(R.id.selected_coin_fullName);
        fullName.setText(coin.getCoinName());

        final ImageView icon = (ImageView) coinSelectionView.findViewById(R.id.selected_coin_image);
        UiUtil.loadIcon(this, coin.getImageUrl(), icon, R.drawable.coins_default_placeholder);
    }

    /**
     * Wires every interactive part of the form; the pair selector captures the symbol for the
     * fragment it opens.
     */
    private void setUpViewListeners(final String symbol) {
        setUpPairSelectionView(symbol);
        setUpPriceTypeSpinner();
        setUpExchangeMarketSelectionView();
        setUpCommitTransactionView();
        setUpBoughtSoldView();
        setUpCurrentPriceCopy();
    }

    private void setUpCurrentPriceCopy() {
        // Copies the last fetched quote into the editable price, resets the price type spinner to
        // position 0 and moves the cursor to the end. Nothing happens while no quote has arrived.
        copyCurrentPrice.setOnClickListener(view -> {
            final CharSequence currentPriceString = currentPrice.getText();
            if (StringUtils.isNotBlank(currentPriceString)) {
                selectedPrice.setText(currentPriceString);
                Spinner spinner = (Spinner) priceSelectionView.findViewById(R.id.selected_price_spinner);
                spinner.animate();
                spinner.setSelection(0, true);
                selectedPrice.setSelection(currentPriceString.length());
                Toast.makeText(this, "Pasted Current Price into Bought Price", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUpPriceTypeSpinner() {
        selectedPriceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored directly as the price type id, so the order of spinner
                // items has to match those ids.
                ongoingTransaction.setPriceTypeId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //do nothing
            }
        });
    }

    private void setUpBoughtSoldView() {
        // Each tab click sets the type on the draft, restyles both labels and refreshes the price
        // hint for that type.
        boughtTabView.setOnClickListener(view -> {
            ongoingTransaction.setTransactionTypeId(TransactionType.BOUGHT.getId());
            enable(boughtTab);
            disable(soldTab);
            changePriceHint(TransactionType.BOUGHT);
        });
        soldTabView.setOnClickListener(view -> {
            ongoingTransaction.setTransactionTypeId(TransactionType.SOLD.getId());
            enable(soldTab);
            disable(boughtTab);
            changePriceHint(TransactionType.SOLD);
        });
    }

    /**
     * Selected tab style is 18sp bold DeepSkyBlue; disable sets the other tab back to 12sp normal
     * text in the default title color.
     */
    private void enable(TextView textView) {
        textView.setTextSize(18.0f);
        textView.setTextColor(getResources().getColor(R.color.DeepSkyBlue));
        textView.setTypeface(null, Typeface.BOLD);
    }

    private void disable(TextView textView) {
        textView.setTextSize(12.0f);
        textView.setTextColor(getResources().getColor(R.color.default_title_indicator_text_color));
        textView.setTypeface(null, Typeface.NORMAL);
    }

    private void setUpCommitTransactionView() {
        commitTransaction.setOnClickListener(view -> {
            // Quantity and price are read at click time because neither view writes into the draft
            // while the user types.
            final String quantity = selectedQuantity.getText().toString();
            userDefinedPriceForMarket = selectedPrice.getText().toString();
            // Quote, pair and market come from the draft and are filled by the selection events
            // and the price responses. A custom pair passes this check with its quote of "0".
            if (isNoneBlank(ongoingTransaction.getQuote(),
                    ongoingTransaction.getPair(),
                    ongoingTransaction.getMarket(),
                    userDefinedPriceForMarket, quantity)
                    && isQuantityValid(quantity)) {
                UiUtil.hideKeyboard(this, commitTransaction);
                // The price type is derived again from the spinner's displayed text through
                // PriceType.getId and overrides the position stored by the spinner listener.
                updateOrInsertTransaction(quantity, PriceType.getId(selectedPriceTypeSpinner.getSelectedItem().toString()));
                onTransactionCommitted();
            } else {
                Toast.makeText(view.getContext(), "Please make sure all fields are valid before proceeding.", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Accepts only values strictly greater than zero: compareTo returns -1 when 0 is less than the
     * quantity. "0.5" passes, while "0", "-2" and text that is not a number, such as ".", fail.
     */
    private boolean isQuantityValid(final String quantity) {
        if (StringUtils.isNotBlank(quantity)) {
            try {
                final int result = BigDecimal.ZERO.compareTo(new BigDecimal(quantity));
                return result == -1;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Runs as one Realm write: the id, quantity, price type and price are written into the draft,
     * which is then upserted, so an edit overwrites the record that has the same id. The Realm is
     * closed in finally whether or not the write throws.
     */
    private void updateOrInsertTransaction(final String quantity, final int priceType) {
        try {
            transactionsRealm.executeTransaction(realm -> {
                        int nextTransactionId = getNextTransactionId(realm);
                        ongoingTransaction.setTransactionId(nextTransactionId);
                        ongoingTransaction.setQuantity(quantity);
                        ongoingTransaction.setPriceTypeId(priceType);
                        ongoingTransaction.setUserDefinedPrice(userDefinedPriceForMarket);
                        realm.copyToRealmOrUpdate(ongoingTransaction);
                    }
            );
        } finally {
            transactionsRealm.close();
        }
    }

    /**
     * New and restored drafts get one more than the largest stored id, so a maximum of 7 gives 8,
     * while edits keep their own id. An empty table, where max returns null, yields 1 in every
     * mode.
     */
    private int getNextTransactionId(Realm realm) {
        Number number = realm.where(Transaction.class)
                .max("transactionId");
        if (number == null)
            return 1;
        else if (transactionId == -1) {
            return number.intValue() + 1;
        } else if (transactionId == 0) {
            return number.intValue() + 1;
        } else {
            return transactionId;
        }
    }

    /**
     * True only when every argument is non-blank; called with no arguments it returns true.
     */
    private boolean isNoneBlank(String... params) {
        for (String param : params) {
            if (StringUtils.isBlank(param))
                return false;
        }
        return true;
    }

    /**
     * Opens the activity whose class name arrived in the caller_activity extra and falls back to
     * PortfolioMainActivity when that class cannot be found. It then finishes this screen, so back
     * does not return to the form.
     */
    private void onTransactionCommitted() {
        final String coinsActivityClassName = getIntent().getStringExtra("caller_activity");
        Intent intent;
        try {
            Class<?> coinsActivityClass = Class.forName(coinsActivityClassName);
            intent = new Intent(this, coinsActivityClass);
        } catch (ClassNotFoundException e) {
            intent = new Intent(this, PortfolioMainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    private void setUpExchangeMarketSelectionView() {
        // Opens the market list for the chosen pair; without a pair it only shows a toast.
        marketSelectionView.setOnClickListener(view -> {
            final String pair = selectedPair.getText().toString();
            if (StringUtils.isNotBlank(pair)) {

                // While a custom pair is chosen, the first tap removes this listener, so the market
                // selector stays inactive until a listed pair is picked.
                if (isCustomPairSelected) {
                    //disabling listener
                    marketSelectionView.setOnClickListener(null);
                } else {
                    UiUtil.hideKeyboard(this, marketSelectionView);
                    Fragment floatingFragment = getSupportFragmentManager().findFragmentByTag(ExchangeMarketSelectionFragment.TAG);
                    // Only one market fragment is added at a time, so a tap while it is attached
                    // does nothing.
                    if (floatingFragment == null || !floatingFragment.isAdded()) {
                        RecyclerViewBaseSelectionFragment fragment = ExchangeMarketSelectionFragment.newInstance(selectedCoin.getSymbol(), pair);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(R.id.fragment_placeholder, fragment, ExchangeMarketSelectionFragment.TAG);
                        ft.addToBackStack(ExchangeMarketSelectionFragment.TAG);
                        ft.commit();
                        // The form is hidden and the placeholder raised so the fragment draws
                        // above it; onBackPressed and the selection handlers make the form visible
                        // again.
                        selectionContainer.setVisibility(View.GONE);
                        findViewById(R.id.fragment_placeholder).bringToFront();
                    }
                }
            } else {
                Toast.makeText(view.getContext(), "Please select a trading pair before proceeding.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUpPairSelectionView(final String symbol) {
        pairSelectionView.setOnClickListener(view -> {
                    UiUtil.hideKeyboard(this, pairSelectionView);
                    Fragment floatingFragment = getSupportFragmentManager().findFragmentByTag(PairSelectionFragment.TAG);
                    // Same stacking as the market selector; the instance is kept in
                    // pairSelectionFragment so the toolbar search can filter its adapter.
                    if (floatingFragment == null || !floatingFragment.isAdded()) {
                        pairSelectionFragment = PairSelectionFragment.newInstance(symbol);
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        ft.add(R.id.fragment_placeholder, pairSelectionFragment, PairSelectionFragment.TAG);
                        ft.addToBackStack(PairSelectionFragment.TAG);
                        ft.commit();
                        selectionContainer.setVisibility(View.GONE);
                        findViewById(R.id.fragment_placeholder).bringToFront();
                    }
                }
        );

    }

    /**
     * Builds one picker dialog and binds it to the date row; each later call replaces the click
     * listener with a new dialog.
     */
    private void configureDateTimePicker(DateTime selectedDate) {

        Context context;

        // When DatePickerHelper.isBrokenSamsungDevice reports true, the dialog is built on the
        // Holo light dialog theme instead of the activity theme.
        if (DatePickerHelper.isBrokenSamsungDevice()) {
            context = new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog);
        } else {
            context = this; //default theme
        }

        final DatePickerAppDialog datePicker = new DatePickerAppDialog(context, selectedDate, pickedDate -> {
            selectedDateValue.setText(DateUtil.constructPortfolioFormattedDate(pickedDate));
            // The draft stores the picked moment as epoch milliseconds, while the row shows the
            // text DateUtil formats from it.
            ongoingTransaction.setDate(new DateTime(pickedDate).getMillis());
        });

        dateTimeSelectionView.setOnClickListener(view -> datePicker.show());
    }

    @Override
    public void onSetToolbar() {
        setToolbarTitle();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setToolbarTitle() {
        mToolbarTitle.setText(toolbarTitleText);
    }

    /**
     * Handles the pair picked in PairSelectionFragment on the main thread. Because the
     * subscription is sticky, an event posted while this activity is not registered is delivered
     * once it registers, and removing the event afterwards stops it from being delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnTradingPairSelection(TradingPairEvents.OnTradingPairSelectionEvent onSymbolSelectionEvent) {
        final Fragment floatingFragment = getSupportFragmentManager().findFragmentByTag(PairSelectionFragment.TAG);
        if (floatingFragment != null) {
            // Pops the fragment's back stack entry and removes the fragment so the form can
            // return.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().beginTransaction().remove(floatingFragment).commit();
        }

        ongoingTransaction.setTradingPair(onSymbolSelectionEvent.getSelectedPairSymbol());

        final boolean isCustomPairSelected = onSymbolSelectionEvent.isCustomPair();

        EventBus.getDefault().removeStickyEvent(onSymbolSelectionEvent);

        // Starts converting the pair into the user's default currency in the background; the
        // result reaches the draft through defaultCurrencyPriceObserver.
        retrieveTradingPairValueInDefaultCurrency(ongoingTransaction.getPair());

        // Clears the market so one chosen for the previous pair is not kept with the new pair.
        ongoingTransaction.setMarket("");
        UiUtil.cleanTextViews(selectedMarket);

        if (isCustomPairSelected) {
            invalidateOptionsMenu();

            this.isCustomPairSelected = true;
            //custom pair selected, manually sets fields.
            selectedPair.setText(ongoingTransaction.getPair());
            selectedMarket.setText(R.string.global_aggregate);
            // A custom pair has no market list, so the aggregate market is fixed and the quote is
            // set to "0" until the aggregate price response replaces it.
            ongoingTransaction.setQuote("0");
            ongoingTransaction.setMarket(CCCAGG);

            CryptoCompareCoinPairMarketRequests.retrievePrices(selectedCoin.getSymbol(), ongoingTransaction.getPair(), CCCAGG, new CryptoCompareCoinPairMarketRequests.RequestCallback() {
                @Override
                public void onFailure(Call<Map<String, String>> call, Throwable t) {
                    selectedMarket.setText(R.string.global_aggregate);
                }

                @Override
                public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                    if (response.isSuccessful()) {
                        final Map<String, String> body = response.body();

                        if (body != null) {
                            // Posted sticky so the main-thread handler
                            // OnExchangeMarketPriceRetrievalSuccess updates the draft quote and
                            // the current price view.
                            EventBus.getDefault().postSticky(new ExchangeMarketsEvents.OnExchangeMarketPriceRetrievalSuccess(body, ongoingTransaction.getPair()));
                        }
                    }
                }
            });
        } else {
            // A listed pair has markets to pick from again, so the selector gets its listener back.
            this.isCustomPairSelected = false;
            setUpExchangeMarketSelectionView();
        }

        selectedPair.setText(ongoingTransaction.getPair());
        selectedPriceHint.setHint(getString(R.string.bought_price_in_x, ongoingTransaction.getPair()));
        // Shows the form again after the pair fragment covered it.
        selectionContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the price of the pair in the currency from PortfolioCurrencyPrefs at the aggregate
     * market. The request runs on the io scheduler, while the mapping and the observer run on a
     * new thread rather than the main thread.
     */
    private void retrieveTradingPairValueInDefaultCurrency(String pair) {
        appApplication.getServicesFactory().getCryptoComparePriceServiceRXJava()
                .getPrice(
                        pair,
                        PortfolioCurrencyPrefs.retrieve(),
                        CCCAGG
                )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(stringStringMap -> {
                    // Only the first map entry is read. A map with no entries, or a value that
                    // fails MathUtil.isIntegerOrDecimal, maps to an empty string.
                    if (stringStringMap != null && stringStringMap.size() > 0) {
                        Iterator<Map.Entry<String, String>> iterator = stringStringMap.entrySet().iterator();
                        Map.Entry<String, String> defaultPair = iterator.next();
                        String value = defaultPair.getValue();
                        if (MathUtil.isIntegerOrDecimal(value)) {
                            return value;
                        }
                    }
                    return "";
                })
                .subscribe(defaultCurrencyPriceObserver());
    }

    /**
     * Every outcome leaves the draft's default-currency value set: the number on success, and an
     * empty string for a blank value or an error.
     */
    private Observer<? super String> defaultCurrencyPriceObserver() {
        return new Observer<String>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(String value) {
                Log.d("PORTFOLIO", "Trading pair value has been received " + value);
                if (StringUtils.isNotBlank(value)) {
                    ongoingTransaction.setTradingPairValueInDefaultCurrency(value);
                } else {
                    ongoingTransaction.setTradingPairValueInDefaultCurrency("");
                }
            }

            @Override
            public void onError(Throwable e) {
                ongoingTransaction.setTradingPairValueInDefaultCurrency("");
            }

            @Override
            public void onComplete() {

            }
        };
    }

    /**
     * Handles a market picked in ExchangeMarketSelectionFragment: stores the market id, shows its
     * display name, requests the pair price on that market and closes the fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnMarketSelection(ExchangeMarketsEvents.OnExchangeMarketSelectionEvent exchangeMarketSelectionEvent) {
        ongoingTransaction.setMarket(exchangeMarketSelectionEvent.getSelectedMarket());
        selectedMarket.setText(exchangeMarketSelectionEvent.getSelectedMarketName());
        selectionContainer.setVisibility(View.VISIBLE);

        retrievePrice(selectedCoin.getSymbol(), ongoingTransaction.getPair(), exchangeMarketSelectionEvent.getSelectedMarket());

        Fragment floatingFragment = getSupportFragmentManager().findFragmentByTag(ExchangeMarketSelectionFragment.TAG);
        if (floatingFragment != null) {
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().beginTransaction().remove(floatingFragment).commit();
        }
        EventBus.getDefault().removeStickyEvent(exchangeMarketSelectionEvent);
    }

    /**
     * Receives the price results from both retrievePrice and the custom pair request; the event's
     * value becomes both the draft quote and the visible current price.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnExchangeMarketPriceRetrievalSuccess(ExchangeMarketsEvents.OnExchangeMarketPriceRetrievalSuccess event) {
        EventBus.getDefault().removeStickyEvent(event);
        ongoingTransaction.setQuote(event.getValue());
        currentPrice.setText(event.getValue());
    }

    /**
     * Requests the pair price on one market and posts the body as a sticky event. A failed or
     * unsuccessful response posts nothing, so the previous quote stays.
     */
    private void retrievePrice(final String symbol, final String pair, final String market) {
        CryptoCompareCoinPairMarketRequests.retrievePrices(symbol, pair, market, new CryptoCompareCoinPairMarketRequests.RequestCallback() {
            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {

            }

            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                if (response.isSuccessful()) {
                    final Map<String, String> body = response.body();

                    if (body != null) {
                        EventBus.getDefault().postSticky(new ExchangeMarketsEvents.OnExchangeMarketPriceRetrievalSuccess(body, pair));
                    }
                }
            }
        });
    }

    /**
     * Clears the search flag and prepares the menu again before going back, and shows the form in
     * case a selection fragment had hidden it.
     */
    @Override
    public void onBackPressed() {
        isSearchMenuItemNeeded = false;
        invalidateOptionsMenu();
        if (View.GONE == selectionContainer.getVisibility())
            selectionContainer.setVisibility(View.VISIBLE);
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("PORTFOLIO", "On Saved Instance State");
        saveFragmentVisibilities(outState);
        saveStateOfInstances();
    }

    /**
     * Stashes the draft in TransactionSaver and, for a new draft, marks the intent with 0 so
     * recreation loads the stash instead of starting blank. Edit mode keeps its positive id and
     * reloads from Realm.
     */
    private void saveStateOfInstances() {
        TransactionSaver.store(ongoingTransaction);
        if (transactionId == -1)
            getIntent().putExtra("transactionId", 0);

    }

    /**
     * The key is written only when a pair or market fragment is found, so after recreation the
     * form stays hidden behind that fragment.
     */
    private void saveFragmentVisibilities(Bundle outState) {
        Fragment exchangeFragment = getSupportFragmentManager().findFragmentByTag(ExchangeMarketSelectionFragment.TAG);
        Fragment pairFragment = getSupportFragmentManager().findFragmentByTag(PairSelectionFragment.TAG);

        boolean isFragmentVisible = exchangeFragment != null || pairFragment != null;
        if (isFragmentVisible)
            outState.putBoolean(IS_FRAGMENT_VISIBLE, true);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("PORTFOLIO", "On Restored Instance State");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.portfolio_selections_activity, menu);
        return true;
    }

    /**
     * The search branch consumes the flag, shows the search item and filters the pair fragment's
     * list on every change or submit. It returns early and skips the delete item and super.
     * Otherwise the delete item is shown only while editing a stored transaction.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item;

        if (isSearchMenuItemNeeded) {
            isSearchMenuItemNeeded = false;
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            item = menu.findItem(R.id.portfolio_menu_search);
            item.setVisible(true);
            SearchView searchView = (SearchView) item.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setMaxWidth(Integer.MAX_VALUE);

            // Null when the pair selector was never opened, in which case queries are ignored.
            final NoAvailableCoinSelectionAdapter adapter = pairSelectionFragment != null ? pairSelectionFragment.getAdapter() : null;

            SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (adapter != null)
                        adapter.getFilter().filter(newText);
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (adapter != null)
                        adapter.getFilter().filter(query);
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryTextListener);
            return true;
        } else {
            if (transactionId > 0)
                menu.findItem(R.id.delete_transaction).setVisible(true);
            else
                menu.findItem(R.id.delete_transaction).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            // The search item is driven by its SearchView, so the click is only consumed here.
            case R.id.portfolio_menu_search:
                return true;
            case R.id.delete_transaction:
                onDeleteTransactionClick();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * After confirmation, the stored record with the current id is removed through
     * TransactionHelper and the screen returns to its caller in the same way as a commit.
     */
    private void onDeleteTransactionClick() {
        new ConfirmationDialog(this,
                getString(R.string.delete_transaction_confirmation),
                null,
                R.drawable.ic_delete,
                () -> {
                    TransactionHelper.removeTransaction(transactionId);
                    onTransactionCommitted();
                }).show();
    }

    /**
     * Posted from a selection fragment that wants the toolbar search; setting the flag and
     * preparing the menu again lets onPrepareOptionsMenu show the search item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void OnMarketSelection(RecyclerViewBaseSelectionFragment.OnCustomSearchMenuBarNeededEvent onCustomSearchMenuBarNeededEvent) {
        EventBus.getDefault().removeStickyEvent(onCustomSearchMenuBarNeededEvent);
        isSearchMenuItemNeeded = true;
        invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

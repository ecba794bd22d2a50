package com.galravia.app.ui.main_features.portfolio.activities;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.data.coins.cryptocompare.services.CryptoCompareCoinPairMarketRequests;
import com.galravia.app.ui.base_activity.BaseActivity;
import com.galravia.app.ui.main_features.alerts.MathUtil;
import com.galravia.app.ui.main_features.backup.dao.PortfolioStateDAO;
import com.galravia.app.ui.main_features.portfolio.DAO.PortfolioCurrencyPrefs;
import com.galravia.app.ui.main_features.portfolio.DAO.TransactionSaver;
import com.galravia.app.ui.main_features.portfolio.DAO.TransactionUpdatePrefs;
import com.galravia.app.ui.main_features.portfolio.adapter.NoAvailableCoinSelectionAdapter;
import com.galravia.app.ui.main_features.portfolio.dialog.ConfirmationDialog;
import com.galravia.app.ui.main_features.portfolio.dialog.DatePickerAppDialog;
import com.galravia.app.ui.main_features.portfolio.dialog.DatePickerHelper;
import com.galravia.app.ui.main_features.portfolio.events.ExchangeMarketsEvents;
import com.galravia.app.ui.main_features.portfolio.events.TradingPairEvents;
import com.galravia.app.ui.main_features.portfolio.fragment.ExchangeMarketSelectionFragment;
import com.galravia.app.ui.main_features.portfolio.fragment.PairSelectionFragment;
import com.galravia.app.ui.main_features.portfolio.fragment.RecyclerViewBaseSelectionFragment;
import com.galravia.app.ui.main_features.portfolio.helper.GroupedTransactionsHelper;
import com.galravia.app.ui.main_features.portfolio.helper.TransactionHelper;
import com.galravia.app.ui.main_features.portfolio.model.Transaction;
import com.galravia.app.ui.main_features.portfolio.types.PriceType;
import com.galravia.app.ui.main_features.portfolio.types.TransactionType;
import com.galravia.app.utils.DateUtil;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.UiUtil;
import com.galravia.lib.features.nav_drawer.custom_drawer_menu.main_menu.AppScreenSectionType;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class TransactionBuilderActivity extends BaseActivity {
    private static final String TAG = "TransactionBuilderActivity";
    /**
     * Saved-state key, set only when either selection fragment exists.
     */
    public static final String IS_FRAGMENT_VISIBLE = "isFragmentVisible";
    /**
     * Shown in place of the current price when its request fails.
     */
    public static final String UNAVAILABLE = "N/A";
    /**
     * Market name sent for custom pairs and for the default-currency lookup, and shown as the
     * global aggregate.
     */
    public static final String CCCAGG = "CCCAGG";
    @BindView(R.id.selected_coin_view)
    View coinSelectionView;
    @BindView(R.id.bought_tab_label_container)
    View boughtTabView;
    @BindView(R.id.sold_tab_label_container)
    View soldTabView;
    @BindView(R.id.pair_selection)
    View pairSelectionView;
    @BindView(R.id.exchange_market_selection)
    View marketSelectionView;
    @BindView(R.id.dateTime_selection)
    View dateTimeSelectionView;
    @BindView(R.id.amount_selection)
    View amountSelectionView;
    @BindView(R.id.price_selection)
    View priceSelectionView;
    @BindView(R.id.bought_tab_label)
    TextView boughtTab;
    @BindView(R.id.sold_tab_label)
    TextView soldTab;
    @BindView(R.id.selected_pair_value)
    TextView selectedPair;
    @BindView(R.id.selected_exchange_market_value)
    TextView selectedMarket;
    @BindView(R.id.current_price_value)
    TextView currentPriceTv;
    @BindView(R.id.selected_price_value)
    EditText selectedPrice;
    @BindView(R.id.selected_price_spinner)
    Spinner selectedPriceTypeSpinner;
    @BindView(R.id.selected_amount_value)
    TextView selectedQuantity;
    @BindView(R.id.selected_price_label)
    TextInputLayout selectedPriceHint;
    @BindView(R.id.selected_date_value)
    TextView selectedDateValue;
    @BindView(R.id.commit_transaction_view)
    Button commitTransaction;
    @BindView(R.id.selections_container)
    View selectionContainer;
    @BindView(R.id.current_price_progress_bar)
    ProgressBar currentPriceProgressBar;
    @BindView(R.id.copy_current_price)
    View copyCurrentPrice;
    @BindView(R.id.transaction_type_container)
    View transactionTypeContainer;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    private boolean isSearchMenuItemNeeded;
    private RecyclerViewBaseSelectionFragment pairSelectionFragment;
    private CryptoCompareCoin selectedCoin;
    private Transaction ongoingTransaction;
    //value provided by the user corresponding to the given market
    private String userDefinedPriceForMarket;
    private Realm transactionsRealm;
    private int transactionId;
    private boolean isCustomPairSelected = false;
    @StringRes
    private int toolbarTitleText = R.string.transaction;

    @Override
    public AppScreenSectionType getCurrentSection() {
        return AppScreenSectionType.PORTFOLIO;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTrackings.logScreenState(this, "Portfolio");
        // request an ad for the supported banner section
        getPresenter().loadAd(
                getString(R.string.banner_ad_unit_id_portfolio),
                BannerAdSection.PORTFOLIO
        );

        // if the activity is rotated while the fragments are visible, upon rotation, we must hide the selection container
        handleRotationForFragment(savedInstanceState);

        // when this layout is displayed, tabs are not visible
        tabLayout.setVisibility(View.GONE);

        // warm up the ongoing transaction in order to avoid null exceptions
        ongoingTransaction = new Transaction();

        // this is different from the default REALM instance
        transactionsRealm = app.getTransactionsRealmDB();

        // Starts the picker at the current time. populateViews calls this again with the stored
        // date, which replaces the click listener.
        configureDateTimePicker(new DateTime());
        // Must run after transactionsRealm is assigned, because the edit branch queries it, and
        // after ongoingTransaction exists, because the new branch writes into it.
        initializeTransaction();
    }

    /**
     * Handles rotation of the devices when the {@link androidx.fragment.app.Fragment}'s are visible
     *
     * @param savedInstanceState
     */
    private void handleRotationForFragment(Bundle savedInstanceState) {
        boolean isFragmentVisible = false;

        if (savedInstanceState != null)
            isFragmentVisible = savedInstanceState.getBoolean(IS_FRAGMENT_VISIBLE);

        if (isFragmentVisible) {
            // The FragmentManager restores the selection fragment on its own. Only the form's
            // visibility and the placeholder's z-order need to be redone here.
            selectionContainer.setVisibility(View.GONE);
            View placeholderView = findViewById(R.id.fragment_placeholder);
            placeholderView.bringToFront();
        }
    }

    /**
     * IF its a brand new transaction, the {@param transactionId} must be -1.
     * <p>
     * When there is an ongoing transaction, we need to retrieve the state of it. See
     * {@link TransactionSaver} to see what data has been saved.
     * <p>
     * Otherwise the value of {@param transactionId} is the id of the transaction to be updated.
     * <p>
     * Based on the value of {@param transactionId}, we change the title of the activity and
     * we restore the transaction state for edit operation.
     */
    protected void initializeTransaction() {
        transactionId = getIntent().getIntExtra("transactionId", -1);
        // Only the intent extra is changed to 0 in this branch. The field keeps -1, which both
        // getNextTransactionId and saveStateOfInstances treat as a new insertion.
        if (transactionId == TransactionState.BRAND_NEW.state) {

            toolbarTitleText = R.string.new_transaction;
            setToolbarTitle();
            commitTransaction.setText(R.string.insert);

            selectedCoin = getIntent().getParcelableExtra("selected_coin");
            // in transaction insertion, we need to assign 0, to avoid subsequent id assignments when the activity is rotated
            getIntent().putExtra("transactionId", 0);

            ongoingTransaction.setBaseCoin(selectedCoin);
            cleanSelectionViews();
            // Set up the transaction type part of this view
            setTransactionType(ongoingTransaction);
            // Display details for price hint when a new transaction is started
            selectedPriceHint.setHint(getString(R.string.bought_price_in_x, getString(R.string.not_applicable)));

        } else if (transactionId == TransactionState.ONGOING.state) {
            toolbarTitleText = R.string.new_transaction;
            setToolbarTitle();
            commitTransaction.setText(R.string.insert);

            selectedCoin = getIntent().getParcelableExtra("selected_coin");
            // Replaces the empty instance created in onCreate with the state that
            // saveStateOfInstances stored before the activity was recreated.
            ongoingTransaction = TransactionSaver.retrieve();
            populateViews(ongoingTransaction);
            setTransactionType(ongoingTransaction);

        } else {
            toolbarTitleText = R.string.edit_transaction;
            setToolbarTitle();
            commitTransaction.setText(R.string.update);

            Transaction managedTransaction = transactionsRealm
                    .where(Transaction.class)
                    .equalTo("transactionId", transactionId)
                    .findFirst();

            // Edits happen outside a Realm write transaction, so the views and listeners work on a
            // detached copy. Changes reach the database only when updateOrInsertTransaction runs
            // on commit.
            Transaction unmanagedTransaction = transactionsRealm.copyFromRealm(managedTransaction);
            restoreTransactionInstanceFields(unmanagedTransaction);
            populateViews(unmanagedTransaction);
        }

        invalidateOptionsMenu();

        populateSelectedCoinHeaderView(selectedCoin);
        // Every branch above must set selectedCoin. For edits it comes from the stored transaction
        // rather than the intent.
        setUpViewListeners(selectedCoin.getSymbol());
    }

    private void setTransactionType(Transaction ongoingTransaction) {
        // Only new and ongoing transactions make the type tabs visible. The edit branch does not
        // call this.
        transactionTypeContainer.setVisibility(View.VISIBLE);
        selectTransactionType(ongoingTransaction);
    }

    private void restoreTransactionInstanceFields(Transaction transaction) {
        selectedCoin = transaction.getCoin();
        ongoingTransaction = transaction;
    }

    /**
     * populates selectedPair , selectedMarket , selectedPrice, selectedQuantity, selectedDateValue text views
     * with values from parameter {@param transaction}
     *
     * @param transaction
     */
    private void populateViews(Transaction transaction) {
        selectedPair.setText(transaction.getPair());
        selectedMarket.setText(transaction.getMarketName());

        int hintId = TransactionType.getHintStringResById(transaction.getTransactionType());
        selectedPriceHint.setHint(getString(hintId, transaction.getPair()));
        currentPriceTv.setText(transaction.getQuote());
        selectedPrice.setText(transaction.getUserDefinedPrice());
        selectedPriceTypeSpinner.setSelection(transaction.getPriceType());
        selectedQuantity.setText(transaction.getQuantity());

        configureDateTimePicker(new DateTime(transaction.getDate()));
    }

    /**
     * Gets the {@link TransactionType} id saved in the transaction and
     * uses it as a parameter for the {@link #highlightTransactionType(int)} method
     *
     * @param transaction
     */
    private void selectTransactionType(Transaction transaction) {
        highlightTransactionType(transaction.getTransactionType());
    }

    /**
     * Sets up some properties for the given view in
     * order to provide nice UX no matter which tab is selected.
     *
     * @param transactionTypeId is the ID based on {@link TransactionType}, which provides a mapping for the TextViews
     *                          of the tabs: boughtTab, soldTab
     */
    private void highlightTransactionType(int transactionTypeId) {
        // Only BOUGHT and SOLD change the tabs. Other types leave them as they are.
        TransactionType type = TransactionType.getTypeById(transactionTypeId);
        setPriceHint(type);

        switch (type) {
            case BOUGHT:
                enable(boughtTab);
                disable(soldTab);
                break;

            case SOLD:
                enable(soldTab);
                disable(boughtTab);
                break;
        }
    }

    private void setPriceHint(TransactionType type) {
        switch (type) {
            case BOUGHT:
                setHint(R.string.bought_price_in_x);
                break;
            case SOLD:
                setHint(R.string.sold_price_in_x);
                break;
        }
    }

    private void setPriceHint(Transaction transaction) {
        TransactionType type = TransactionType.getTypeById(transaction.getTransactionType());
        setPriceHint(type);
    }

    private void setHint(@StringRes int transactionTypeResHint) {
        // Before a pair is chosen, the hint names the not-applicable text instead.
        if (StringUtils.isBlank(ongoingTransaction.getPair())) {
            selectedPriceHint.setHint(getString(transactionTypeResHint, getString(R.string.not_applicable)));
        } else {
            selectedPriceHint.setHint(getString(transactionTypeResHint, ongoingTransaction.getPair()));
        }
    }

    private void cleanSelectionViews() {
        UiUtil.cleanTextViews(selectedPair, selectedMarket, selectedPrice, selectedQuantity);
    }

    private void populateSelectedCoinHeaderView(CryptoCompareCoin selectedCoin) {
        final TextView symbol = coinSelectionView.findViewById(R.id.selected_coin_symbol);
        symbol.setText(selectedCoin.getSymbol());

        final TextView fullName = coinSelectionView.findViewById(R.id.selected_coin_fullName);
        fullName.setText(selectedCoin.getCoinName());

        final ImageView coinIcon = coinSelectionView.findViewById(R.id.selected_coin_image);
        UiUtil.loadIcon(this, selectedCoin.getImageUrl(), coinIcon, R.drawable.coins_default_placeholder);
    }

    private void setUpViewListeners(String symbol) {
        setUpPairSelectionView(symbol);
        setUpPriceTypeSpinner();
        setUpExchangeMarketSelectionView();
        setUpCommitTransactionView();
        setUpBoughtSoldView();
        setUpCurrentPriceCopy();
    }

    private void setUpCurrentPriceCopy() {
        // A blank current price does nothing. Otherwise the spinner is reset to its first entry
        // and the cursor goes after the pasted text.
        copyCurrentPrice.setOnClickListener(view -> {
            CharSequence currentPrice = currentPriceTv.getText();
            if (StringUtils.isNotBlank(currentPrice)) {
                selectedPrice.setText(currentPrice);
                Spinner spinner = priceSelectionView.findViewById(R.id.selected_price_spinner);
                spinner.animate();
                spinner.setSelection(0, true);
                selectedPrice.setSelection(currentPrice.length());
                Toast.makeText(this, "Pasted Current Price into Bought Price", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUpPriceTypeSpinner() {
        selectedPriceTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position is used directly as the price type id. populateViews relies
                // on the same mapping when it restores the selection.
                ongoingTransaction.setPriceTypeId(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setUpBoughtSoldView() {
        boughtTabView.setOnClickListener(view -> {
            // The type is written to the transaction at tap time, before the tab styling and the
            // hint are updated.
            ongoingTransaction.setTransactionTypeId(TransactionType.BOUGHT.getId());
            enable(boughtTab);
            disable(soldTab);
            setPriceHint(TransactionType.BOUGHT);
        });

        soldTabView.setOnClickListener(view -> {
            ongoingTransaction.setTransactionTypeId(TransactionType.SOLD.getId());
            enable(soldTab);
            disable(boughtTab);
            setPriceHint(TransactionType.SOLD);
        });
    }

    private void enable(TextView view) {
        // Sizes are in sp. The selected tab is drawn larger and bold, and the other smaller and
        // normal.
        view.setTextSize(19);
        view.setTextColor(getResources().getColor(R.color.DeepSkyBlue));
        view.setTypeface(null, Typeface.BOLD);
    }

    private void disable(TextView view) {
        view.setTextSize(12);
        view.setTextColor(getResources().getColor(R.color.default_title_indicator_text_color));
        view.setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Commits the transaction data in REALM
     */
    private void setUpCommitTransactionView() {
        commitTransaction.setOnClickListener(v -> {

            String quantity = selectedQuantity.getText().toString();
            userDefinedPriceForMarket = selectedPrice.getText().toString();

            // A quote of "0" counts as present. A custom pair and a failed price request both
            // leave that value, so those transactions can still be committed.
            boolean isTransactionDataComplete = isNoneBlank(
                    ongoingTransaction.getQuote(),
                    ongoingTransaction.getPair(),
                    ongoingTransaction.getMarket(),
                    userDefinedPriceForMarket,
                    quantity
            );

            if (isTransactionDataComplete && isQuantityValid(quantity)) {

                UiUtil.hideKeyboard(this, commitTransaction);

                // The price type is derived again from the spinner's label instead of the stored
                // position. This derived value is the one that gets saved.
                int priceTypeId = PriceType.getId(selectedPriceTypeSpinner.getSelectedItem().toString());
                updateOrInsertTransaction(quantity, priceTypeId);
                onTransactionCommitted();

            } else {
                Toast.makeText(
                        v.getContext(),
                        getString(R.string.incomplete_fields_warning),
                        Toast.LENGTH_SHORT
                ).show();
            }
        });
    }

    private boolean isQuantityValid(String quantityInUiFormat) {
        if (StringUtils.isNotBlank(quantityInUiFormat)) {
            BigDecimal quantity;
            try {
                quantity = new BigDecimal(quantityInUiFormat);
            } catch (NumberFormatException e) {
                return false;
            }
            // True only for values strictly above zero. compareTo ignores scale, so "0" and
            // "0.000" are both rejected, as is text that is not a number, such as "." or "1,5".
            return BigDecimal.ZERO.compareTo(quantity) == -1;
        } else {
            return false;
        }
    }

    private void updateOrInsertTransaction(String quantity, int priceTypeId) {
        // Execute the transaction and insert the items in REALM.
        transactionsRealm.executeTransaction(realm -> {
            // fetch the next transactionId
            int nextTransactionId = getNextTransactionId(realm);

            ongoingTransaction.setTransactionId(nextTransactionId);
            ongoingTransaction.setQuantity(quantity);
            ongoingTransaction.setPriceTypeId(priceTypeId);
            ongoingTransaction.setUserDefinedPrice(userDefinedPriceForMarket);

            // insert the transaction, or update depending on the {@param transactionId}'s value
            realm.copyToRealmOrUpdate(ongoingTransaction);
        });
        PortfolioStateDAO.stateHasChanged();
    }

    /**
     * <li> If there is no such object inside Realm, then <code>max()</code> method returns a <code>null</code></li>
     * <li> Uses an existing{@link #transactionId} if it is provided with the INTENT to evade conflicts when there are more records with the same transId
     * in the local database {@link #ongoingTransaction}</li>
     * <li> creates the next {@param transactionId}  by retrieving the maximum {@param transactionId} and adding
     * 1 to it, if {@param transactionId} is a brand new one.</li>
     *
     * @param realm the local database    realm instance
     * @return {@param transactionId}'s value
     **/
    private int getNextTransactionId(Realm realm) {
        Number currentMaxId = realm.where(Transaction.class).max("transactionId");
        int nextID;
        // The order of checks matters. An empty table always yields 1. An id other than -1 or 0 is
        // an edit, so it is reused and the save overwrites that record. Otherwise the id is the
        // current maximum plus one; with a maximum of 7, a new transaction gets 8.
        if (currentMaxId == null) {
            nextID = 1;
        } else if (transactionId != -1 && transactionId != 0) {
            nextID = transactionId;
        } else {
            nextID = currentMaxId.intValue() + 1;
        }
        return nextID;
    }

    /**
     * Returns true when called with no arguments. Any null, empty or whitespace-only value makes
     * it false.
     */
    private boolean isNoneBlank(String... collections) {
        for (String collection : collections) {
            if (StringUtils.isBlank(collection)) {
                return false;
            }
        }
        return true;
    }

    private void onTransactionCommitted() {
        //the caller activity is the activity from where this activity is called using Intent
        String callerActivityPackage = getIntent().getStringExtra("caller_activity");
        Intent intent;
        try {
            // caller_activity holds a fully qualified class name. A name that cannot be loaded
            // falls back to MainPortfolioActivity.
            Class<?> callerActivity = Class.forName(callerActivityPackage);
            intent = new Intent(this, callerActivity);
        } catch (ClassNotFoundException e) {
            intent = new Intent(this, MainPortfolioActivity.class);
        }
        TransactionUpdatePrefs.enable(true);
        startActivity(intent);
    }

    private void setUpExchangeMarketSelectionView() {
        marketSelectionView.setOnClickListener(view -> {

            String tradingPair = selectedPair.getText().toString();

            if (StringUtils.isNotBlank(tradingPair)) {
                // the general market, can't have multiple prices for the same pair
                if (isCustomPairSelected) {
                    // For a custom pair the market stays CCCAGG. The first tap drops this
                    // listener until a listed pair is picked.
                    marketSelectionView.setOnClickListener(null);
                } else {
                    UiUtil.hideKeyboard(TransactionBuilderActivity.this, marketSelectionView);
                    //do not create a new fragment , if there is already a fragment with this tag in the backStack
                    Fragment savedFragment = getSupportFragmentManager()
                            .findFragmentByTag(ExchangeMarketSelectionFragment.TAG);

                    // The tag lookup prevents stacking a second copy of the fragment when the row
                    // is tapped again while it is shown.
                    if (savedFragment == null || !savedFragment.isAdded()) {
                        // we attach this fragment instance to the current host activity
                        RecyclerViewBaseSelectionFragment fragment =
                                ExchangeMarketSelectionFragment.newInstance(selectedCoin.getSymbol(), tradingPair);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

                        fragmentTransaction.add(
                                R.id.fragment_placeholder, fragment, ExchangeMarketSelectionFragment.TAG);
                        fragmentTransaction.addToBackStack(ExchangeMarketSelectionFragment.TAG);
                        fragmentTransaction.commit();

                        selectionContainer.setVisibility(View.GONE);
                        // in order to display the fragment properly
                        View placeholderView = TransactionBuilderActivity.this.findViewById(R.id.fragment_placeholder);
                        placeholderView.bringToFront();
                    }
                }
            } else {
                Toast.makeText(view.getContext(), "Please select a trading pair before proceeding.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUpPairSelectionView(String cryptoCompareCoinSymbol) {
        pairSelectionView.setOnClickListener(view -> {

            UiUtil.hideKeyboard(TransactionBuilderActivity.this, pairSelectionView);
            Fragment savedFragment = getSupportFragmentManager().findFragmentByTag(PairSelectionFragment.TAG);

            if (savedFragment == null || !savedFragment.isAdded()) {
                pairSelectionFragment = PairSelectionFragment.newInstance(cryptoCompareCoinSymbol);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fragment_placeholder, pairSelectionFragment, PairSelectionFragment.TAG);
                fragmentTransaction.addToBackStack(PairSelectionFragment.TAG);
                fragmentTransaction.commit();

                selectionContainer.setVisibility(View.GONE);
                // in order to display the fragment properly, when we search for a pair
                View placeholderView = TransactionBuilderActivity.this.findViewById(R.id.fragment_placeholder);
                placeholderView.bringToFront();
            }
        });
    }

    private void configureDateTimePicker(DateTime initialDate) {
        // on some Samsung devices a Holo themed dialog is used instead
        Context context = DatePickerHelper.isBrokenSamsungDevice()
                ? new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light_Dialog)
                : TransactionBuilderActivity.this;

        DatePickerAppDialog datePicker = new DatePickerAppDialog(context, initialDate, selectedDate -> {
            selectedDateValue.setText(DateUtil.constructPortfolioFormattedDate(selectedDate));
            // The date is stored as epoch milliseconds, while the label shows the
            // portfolio-formatted text.
            ongoingTransaction.setDate(new DateTime(selectedDate).getMillis());
        });

        // Each call replaces this listener, so the most recent initial date is the one the picker
        // opens on.
        dateTimeSelectionView.setOnClickListener(view -> datePicker.show());
    }

    @Override
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.portfolio_selection_activity;
    }

    @Override
    public void onSetToolbar() {
        setToolbarTitle();
        //navigate to parent activity on pressing the back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setToolbarTitle() {
        toolbarTitle.setText(toolbarTitleText);
    }

    // ========= EVENT METHODS
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnTradingPairSelectionEvent(TradingPairEvents.OnTradingPairSelectionEvent event) {
        // Removed at once so that a later registration of this subscriber, such as after rotation,
        // does not deliver the same pick a second time.
        EventBus.getDefault().removeStickyEvent(event);

        detachFragment(PairSelectionFragment.TAG);

        ongoingTransaction.setTradingPair(event.getSelectedPairSymbol());

        // Runs for custom and listed pairs alike. The result arrives asynchronously in
        // tradingPairValueInDefaultCurrency.
        retrieveTradingPairValueInDefaultCurrency(ongoingTransaction.getPair());

        // we don't zero out the current price, so that the user might copy it if the same market is selected
        ongoingTransaction.setMarket("");
        UiUtil.cleanTextViews(selectedMarket);

        // A custom pair sets the market straight back to CCCAGG, so the clearing above only lasts
        // for listed pairs, and commit then waits for a market pick.
        if (event.isCustomPair()) {
            //invalidates the options menu, so that it can call onCreateOptionsMenu(Menu).
            invalidateOptionsMenu();
            handleCustomPair();
        } else {
            // A listed pair has markets to pick from again, so the selector gets its listener back.
            isCustomPairSelected = false;
            setUpExchangeMarketSelectionView();
        }

        selectedPair.setText(ongoingTransaction.getPair());
        setPriceHint(ongoingTransaction);
        selectionContainer.setVisibility(View.VISIBLE);
    }

    private void detachFragment(String fragmentName) {
        Fragment targetFragment = getSupportFragmentManager().findFragmentByTag(fragmentName);

        if (targetFragment != null) {
            // Pops the entry that was added with addToBackStack, and also removes the fragment
            // explicitly.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().beginTransaction().remove(targetFragment).commit();
        }
    }

    private void handleCustomPair() {
        isCustomPairSelected = true;
        selectedPair.setText(ongoingTransaction.getPair());
        //for a custom pair, only the global aggregate market is used
        selectedMarket.setText(R.string.global_aggregate);

        // Placeholder quote until the aggregate price event arrives, so the completeness check on
        // commit is not held back by it.
        ongoingTransaction.setQuote("0");
        ongoingTransaction.setMarket(CCCAGG);

        // On success the price reaches the UI through the sticky
        // OnExchangeMarketPriceRetrievalSuccess event, handled on the main thread, not directly
        // from this callback.
        CryptoCompareCoinPairMarketRequests.retrievePrices(
                selectedCoin.getSymbol(),
                ongoingTransaction.getPair(),
                CCCAGG,
                new CryptoCompareCoinPairMarketRequests.RequestCallback() {
                    @Override
                    public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            Map<String, String> body = response.body();
                            EventBus.getDefault().postSticky(new ExchangeMarketsEvents.OnExchangeMarketPriceRetrievalSuccess(body, ongoingTransaction.getPair()));
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, String>> call, Throwable t) {
                        selectedMarket.setText(R.string.global_aggregate);
                    }
                }
        );
    }


    //this method has to be called everytime a user selects a pair, no matter if its a custom one
    private void retrieveTradingPairValueInDefaultCurrency(final String tradingPair) {
        String selectedCurrency = PortfolioCurrencyPrefs.retrieveCurrencyCode();

        app.getServicesFactory().getCryptoComparePriceServiceRXJava()
                .getPrice(tradingPair, selectedCurrency, CCCAGG)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(response -> {
                    // returns first value from result map
                    if (response != null && response.size() > 0) {
                        // Only the first entry of the response map is used. A null response, an
                        // empty map or a non-numeric value all become "".
                        Map.Entry<String, String> entry = response.entrySet().iterator().next();
                        String tradingPairValue = entry.getValue();
                        return MathUtil.isIntegerOrDecimal(tradingPairValue) ? tradingPairValue : "";
                    }
                    return "";
                }).
                subscribe(defaultCurrencyPriceObserver());
    }

    private Observer<? super String> defaultCurrencyPriceObserver() {
        return new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String valueOfTradingPairInDefaultCurrency) {
                Log.d("PORTFOLIO", "Trading pair value has been received " + valueOfTradingPairInDefaultCurrency);
                if (StringUtils.isNotBlank(valueOfTradingPairInDefaultCurrency)) {
                    ongoingTransaction.setTradingPairValueInDefaultCurrency(valueOfTradingPairInDefaultCurrency);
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMarketSelection(ExchangeMarketsEvents.OnExchangeMarketSelectionEvent event) {
        EventBus.getDefault().removeStickyEvent(event);

        ongoingTransaction.setMarket(event.getSelectedMarket());
        selectedMarket.setText(event.getSelectedMarketName());
        selectionContainer.setVisibility(View.VISIBLE);
        currentPriceProgressBar.setVisibility(View.VISIBLE);

        retrieveQuoteValue(selectedCoin.getSymbol(), ongoingTransaction.getPair(), event.getSelectedMarket());
        detachFragment(ExchangeMarketSelectionFragment.TAG);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnExchangeMarketPriceRetrievalSuccess(ExchangeMarketsEvents.OnExchangeMarketPriceRetrievalSuccess event) {
        EventBus.getDefault().removeStickyEvent(event);
        currentPriceProgressBar.setVisibility(View.GONE);
        // The quote saved with the transaction is whatever this most recent event carried.
        ongoingTransaction.setQuote(event.getValue());
        currentPriceTv.setText(event.getValue());
    }

    private void retrieveQuoteValue(String fromSymbol, String toSymbol, String exchangeMarket) {
        CryptoCompareCoinPairMarketRequests.retrievePrices(
                fromSymbol,
                toSymbol,
                exchangeMarket,
                new CryptoCompareCoinPairMarketRequests.RequestCallback() {
                    @Override
                    public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            Map<String, String> body = response.body();
                            EventBus.getDefault().postSticky(new ExchangeMarketsEvents.OnExchangeMarketPriceRetrievalSuccess(body, toSymbol));
                        }
                    }

                    @Override
                    public void onFailure(Call<Map<String, String>> call, Throwable t) {
                        // A failed lookup leaves the quote at "0" so that the user's own price can
                        // still be committed.
                        currentPriceTv.setText(UNAVAILABLE);
                        ongoingTransaction.setQuote("0");
                        currentPriceProgressBar.setVisibility(View.GONE);
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        // Hides the search item the next time the menu is prepared.
        isSearchMenuItemNeeded = false;
        invalidateOptionsMenu();

        // Shows the form again before super pops the selection fragment off the back stack.
        if (View.GONE == selectionContainer.getVisibility()) {
            selectionContainer.setVisibility(View.VISIBLE);
        }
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
     * stores the state of the transaction, so we can retrieve it at any point of the UI lifecycle.
     */
    private void saveStateOfInstances() {
        // Stored on every save so that the ONGOING branch of initializeTransaction can bring back
        // unsaved input after recreation.
        TransactionSaver.store(ongoingTransaction);
        //resets the {@param transactionId} value to 0 , for each new insertions of transactions.
        if (transactionId == -1) {
            getIntent().putExtra("transactionId", 0);
        }
    }

    private void saveFragmentVisibilities(Bundle outState) {
        Fragment exchangeMarketFragment = getSupportFragmentManager().findFragmentByTag(ExchangeMarketSelectionFragment.TAG);
        Fragment pairSelectionFragment = getSupportFragmentManager().findFragmentByTag(PairSelectionFragment.TAG);

        // Either fragment existing is enough. handleRotationForFragment then hides the form after
        // recreation.
        if (exchangeMarketFragment != null || pairSelectionFragment != null) {
            outState.putBoolean(IS_FRAGMENT_VISIBLE, true);
        }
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
     * For this activity, the search option is displayed only when a custom pair of tokens is selected,
     * and the DELETE option only for an existing transaction.
     * <li>{@link #isSearchMenuItemNeeded}'s value is only set to true in {@link #OnMarketSelection(RecyclerViewBaseSelectionFragment.OnCustomSearchMenuBarNeededEvent)}
     * method when a custom pair is selected.</li>
     * <li>{@link #transactionId}'s value is only modified in {@link #initializeTransaction()} method.</li>
     * <li>{@code 0} is a special value that indicates a transaction is in the creation process</li>
     *
     * @param menu the {@code Menu}
     * @return {@code true} when the search item is shown, otherwise the result of the super call
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isSearchMenuItemNeeded) {
            // Consumed here so that the search item appears only for the invalidation that asked
            // for it.
            isSearchMenuItemNeeded = false;
            // Associate searchable configuration with the SearchView
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

            MenuItem searchMenuItem = menu.findItem(R.id.portfolio_menu_search);
            searchMenuItem.setVisible(true);

            SearchView searchView = (SearchView) searchMenuItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setMaxWidth(Integer.MAX_VALUE);
            // Filtering works only when the pair fragment was created by this instance. Otherwise
            // queries are accepted and ignored.
            final NoAvailableCoinSelectionAdapter adapter = pairSelectionFragment != null ? pairSelectionFragment.getAdapter() : null;
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    if (adapter != null) {
                        adapter.getFilter().filter(query);
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (adapter != null) {
                        adapter.getFilter().filter(newText);
                    }
                    return true;
                }
            });

            // Returning early skips the delete item's visibility and the super call.
            return true;
        } else if (transactionId > 0) {
            menu.findItem(R.id.delete_transaction).setVisible(true);
        } else {
            menu.findItem(R.id.delete_transaction).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.portfolio_menu_search: {
                return true;
            }
            case R.id.delete_transaction: {
                onDeleteTransactionClick();
                return true;
            }
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    private void onDeleteTransactionClick() {
        new ConfirmationDialog(
                this,
                getString(R.string.delete_transaction_confirmation),
                null,
                R.drawable.ic_delete,
                () -> {
                    // Deletes by the id taken from the intent, then leaves the screen exactly as a
                    // commit does.
                    TransactionHelper.removeTransaction(transactionId);
                    onTransactionCommitted();
                }
        ).show();
    }

    /**
     * Triggered when the search menu bar is needed for a custom pair selection.
     *
     * @param event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnMarketSelection(RecyclerViewBaseSelectionFragment.OnCustomSearchMenuBarNeededEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        isSearchMenuItemNeeded = true;
        invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        // This is the transactions Realm obtained in onCreate, separate from the default one. It
        // is released before the superclass teardown.
        GroupedTransactionsHelper.safelyCloseRealm(transactionsRealm);
        super.onDestroy();
    }

    /**
     * Defines the state of the transaction during insertions/updates
     */
    enum TransactionState {
        /**
         * These values match the transactionId intent extra. Any other value is the id of an
         * existing transaction.
         */
        BRAND_NEW(-1), ONGOING(0);
        private int state;

        TransactionState(int i) {
            state = i;
        }
    }
}

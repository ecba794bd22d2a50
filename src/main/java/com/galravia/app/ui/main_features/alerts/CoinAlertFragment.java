/*
 * Shows one coin's current price and lets the user set a price-above and a price-below alert for
 * it in a chosen currency. onCreate reads the coin from the fragment arguments, loads its stored
 * alert and the exchange rates, and parses the current price in the alert's currency.
 * onViewCreated then fills the price label, seeds both seekbar layouts from the saved thresholds,
 * checks whether either alert has already matched, and wires the checkbox, seekbar and spinner
 * listeners. mAlert is shared mutable state: listeners edit it in place and persist it through
 * mAlertDAO, and sticky EventBus events announce matches and enabled-state changes.
 */
package com.galravia.app.ui.main_features.alerts;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.CoinsUtil;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.layouts.SelectableSeekbarWithLabelAndValueLayout;
import com.galravia.app.ui.main_features.alerts.models.Alert;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.tracking.AppTrackings;

import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Used to display data ( current price and price estimates above and below to alert for ) for the {@link Coin} given
 * the current {@link CurrencyState}.
 */
public class CoinAlertFragment extends BaseFragment
{
    /*----------------    CONSTANTS    ----------------*/
    private final AlertDAO mAlertDAO = new AlertDAO();
    /*----------------    FIELDS    ----------------*/
    @BindView(R.id.current_price)
    TextView
            mCurrentPriceTv;
    @BindView(R.id.currency)
    Spinner
            currencySpinner;
    @BindView(R.id.price_above)
    SelectableSeekbarWithLabelAndValueLayout
            mPriceAbove;
    @BindView(R.id.price_below)
    SelectableSeekbarWithLabelAndValueLayout
            mPriceBelow;
    /**
     * Current price in the alert's currency. It is null only when parsing failed, and then no view
     * setup runs, so the comparisons in checkAlertMatched and the value-change handlers can rely
     * on it being non-null.
     */
    private BigDecimal
            mCurrentPricePrecisedValue;
    /**
     * Exchange rates keyed by string, read once in onCreate and passed to every price conversion.
     */
    private Map<String, Double>
            mRates;
    private Coin
            mCoin;
    /**
     * The alert stored for this coin id, mutated in place by the listeners and written back
     * through mAlertDAO.
     */
    private Alert
            mAlert;

    /**
     * Creates a new instance of CoinAlertFragment which is responsible for displaying the data required to be able to set up the alert for a given coin.
     *
     * @param coin the coin to set up the alert for
     * @return CoinAlertFragment instance
     */
    public static CoinAlertFragment newInstance(Coin coin) {
        // The coin travels as a Serializable under "coin_id_extra", the same key onCreate reads,
        // so it survives fragment recreation.
        CoinAlertFragment coinAlertFragment = new CoinAlertFragment();
        Bundle args = new Bundle();
        args.putSerializable("coin_id_extra", coin);
        coinAlertFragment.setArguments(args);
        return coinAlertFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rates must be loaded before parsePrice, which hands them to getPriceRaw.
        mRates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
        // getArguments is dereferenced directly, so the fragment has to be created through
        // newInstance.
        mCoin = ( Coin ) getArguments().getSerializable("coin_id_extra");
        mAlert = mAlertDAO.getAlert(mCoin.getId());

        // The price is read in the alert's stored currency, so the alert must be loaded before
        // this line. If the raw price does not parse, the field stays null and onViewCreated
        // leaves the whole screen unbound.
        mCurrentPricePrecisedValue = parsePrice(mAlert.getCurrencyState());
    }

    /**
     * The coin's raw price in that currency, or null, logged, when it does not parse.
     */
    @Nullable
    private BigDecimal parsePrice(CurrencyState currencyState) {
        String priceRawStr = mCoin.getPriceRaw(currencyState, mRates);
        // Any exception is caught, both a NumberFormatException for malformed text and a
        // NullPointerException if the raw string is null. For example "123.45" yields 123.45,
        // while "N/A" is logged and yields null.
        try {
            return new BigDecimal(priceRawStr);
        } catch (Exception e) {
            AppCrashlytics.log("CAUGHT in CoinAlertFragment class. Coin "
                    + mCoin.getName()
                    + " has invalid price: "
                    + priceRawStr);
            return null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning here also skips attaching every listener, so the spinner, checkboxes and
        // seekbars stay inert.
        if (mCurrentPricePrecisedValue == null) return;
        mCurrentPriceTv.setText(CoinsUtil.getPriceForDisplay(mCoin, mAlert.getCurrencyState(), mRates, true));
        // setViewsData restores the checkbox states before setOnTextWatchers attaches the checked
        // listeners, so the restore itself neither stores the alert nor posts events.
        setViewsData();
        setOnTextWatchers();
        setOnSeekbarListeners();
        configureSpinner();

        currencySpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener()
                {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        CurrencyState currencyState = CurrencyState.getCurrencyByCode((currencySpinner.getSelectedItem()
                                .toString()));

                        // Child 0 is the view showing the current selection; it may be null before
                        // the spinner has laid out.
                        TextView selectedText = ( TextView ) parent.getChildAt(0);
                        if (selectedText != null) selectedText.setTextColor(ContextCompat.getColor(getContext(),
                                R.color.coin_alert_price));
                        // Reselecting the alert's own currency, as on the initial callback, keeps
                        // the restored sliders.
                        if (mAlert.getCurrencyState().equals(currencyState)) {
                            return;
                        }

                        // Parsing before any mutation means an unparseable price leaves the
                        // currency, the sliders and the stored alert unchanged.
                        BigDecimal priceRaw = parsePrice(currencyState);
                        if (priceRaw == null) {
                            return;
                        }
                        // The currency is set first, then the seekbars are rebased around the new
                        // price, then their estimates are copied back so both thresholds are
                        // expressed in the new currency.
                        mAlert.setCurrencyState(currencyState);
                        mCurrentPricePrecisedValue = priceRaw;
                        mCurrentPriceTv.setText(CoinsUtil.getPriceForDisplay(mCoin, currencyState, mRates, true));
                        mPriceAbove.updateViews(mCurrentPricePrecisedValue, mAlert.getCurrencyState());
                        mPriceBelow.updateViews(mCurrentPricePrecisedValue, mAlert.getCurrencyState());
                        mAlert.setPriceAbove(mPriceAbove.getPriceEstimate());
                        mAlert.setPriceBelow(mPriceBelow.getPriceEstimate());

                        // An enabled alert is stored in full; a disabled one only has its currency
                        // saved through storeAlertCurrency.
                        if (mAlert.getIsAlertEnabled()) storeAlertJobInSharedPrefs();
                        else mAlertDAO.storeAlertCurrency(mCoin, mAlert);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
    }

    /**
     * Sets up the adapter so that currencies already used for the coin can't be selected.
     */
    private void configureSpinner() {
        // The adapter is backed by the currency code strings, which
        // CurrencyState.getCurrencyByCode maps back to states.
        String[] currencies = getResources().getStringArray(R.array.array_currency);
        ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_spinner_item, currencies)
                {
                    @Override
                    public boolean isEnabled(int position) {
                        CurrencyState currencyState = CurrencyState.getCurrencyByCode(currencies[position]);

                        return !CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), currencyState);
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        TextView tv = ( TextView ) view;
                        // The drop-down row reads its code back from its own text and greys out
                        // exactly the rows isEnabled rejects, so both places must keep using the
                        // same isCoinInCurrencyStateList test.
                        CurrencyState currencyState = CurrencyState.getCurrencyByCode(tv.getText().toString());

                        if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), currencyState)) tv.setTextColor(Color.GRAY);
                        else tv.setTextColor(Color.WHITE);
                        return view;
                    }
                };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(adapter);

        // Picks the initial selection. The first test looks only at the alert's currency, so it
        // decides at i = 0: if that currency is listed for this coin, index 0 is selected.
        // Otherwise the index whose code equals the alert's currency code is selected, and if none
        // does, the adapter's default stays.
        for (int i = 0; i < adapter.getCount(); i++) {
            String sCurrency = ( String ) adapter.getItem(i);
            if (CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(),
                    CurrencyState.getCurrencyByCode(mAlert.getCurrencyState().getCode()))) {
                currencySpinner.setSelection(0);
                // getSelectedView may still be null before layout, hence the null check before
                // recolouring.
                TextView selectedText = ( TextView ) currencySpinner.getSelectedView();
                if (selectedText != null) selectedText.setTextColor(getResources().getColor(R.color.coin_alert_price));
                break;
            } else if (sCurrency.equals(mAlert.getCurrencyState().getCode())) {
                currencySpinner.setSelection(i);
                TextView selectedText = ( TextView ) currencySpinner.getSelectedView();
                if (selectedText != null) selectedText.setTextColor(getResources().getColor(R.color.coin_alert_price));
                break;
            }
        }
    }

    /**
     * Stores the alert when it is enabled and the price above estimate is greater than the current price.
     */
    private void onValuesAboveChanged() {
        // mAlert already holds the new value, set by the listener. Nothing is stored while the
        // alert is disabled.
        if (!mAlert.getIsAlertEnabled() || mPriceAbove == null) return;

        BigDecimal priceAbove = mPriceAbove.getPriceEstimate();
        // BigDecimal.compareTo returns -1, 0 or 1 and ignores scale. With a current price of 100,
        // an estimate of 110 is stored, but 100 or 100.00 compares as 0 and is not.
        if (priceAbove.compareTo(mCurrentPricePrecisedValue) == 1) {
            mAlertDAO.store(mCoin.getId(), mAlert);
            storeAlertJobInSharedPrefs();
        }
    }

    private void onValuesBelowChanged() {
        if (mAlert.getIsAlertEnabled() && mPriceBelow != null) {
            BigDecimal priceBelow = mPriceBelow.getPriceEstimate();
            // The below threshold must lie strictly between zero and the current price: with a
            // current price of 100, 90 is stored, while 0 and 100 are not.
            if (priceBelow.compareTo(mCurrentPricePrecisedValue) == -1 && priceBelow.compareTo(BigDecimal.ZERO) > 0) {
                mAlertDAO.store(mCoin.getId(), mAlert);
                storeAlertJobInSharedPrefs();
            }
        }
    }

    /**
     * Sets the {@link SelectableSeekbarWithLabelAndValueLayout.OnValuesWatcher} for each of the seekbars.
     */
    private void setOnSeekbarListeners() {
        // The above threshold is written on every progress step and on release. The below layout's
        // onProgressChanged is empty, so mAlert's below price only changes when the user releases
        // the slider.
        mPriceAbove.setListener(new SelectableSeekbarWithLabelAndValueLayout.OnValuesWatcher()
        {
            @Override
            public void onStopTrackingTouch(BigDecimal value, int progress) {
                mAlert.setPriceAbove(value);
                onValuesAboveChanged();
            }

            @Override
            public void onProgressChanged(BigDecimal value, int progress) {
                mAlert.setPriceAbove(value);
                onValuesAboveChanged();
            }
        });
        mPriceBelow.setListener(new SelectableSeekbarWithLabelAndValueLayout.OnValuesWatcher()
        {
            @Override
            public void onStopTrackingTouch(BigDecimal value, int progress) {
                mAlert.setPriceBelow(value);
                onValuesBelowChanged();
            }

            @Override
            public void onProgressChanged(BigDecimal value, int progress) {
            }
        });
    }

    private void setViewsData() {
        mPriceAbove.setType(SelectableSeekbarWithLabelAndValueLayout.Type.ABOVE);
        mPriceBelow.setType(SelectableSeekbarWithLabelAndValueLayout.Type.BELOW);

        // No checked listener is attached yet, so restoring these states causes no store or event.
        mPriceAbove.setChecked(mAlert.isPriceAboveEnabled());
        mPriceBelow.setChecked(mAlert.isPriceBelowEnabled());
        // Runs before the seekbars are seeded and may disable both directions and store the alert.
        checkAlertMatched();

        // A saved above threshold is restored only if it is non-zero and above the current price.
        // With a current price of 100, 120 is restored, while 90 or 0 falls back to the layout's
        // default around 100.
        if (0 != mAlert.getPriceAbove().compareTo(BigDecimal.ZERO) && mAlert.getPriceAbove().compareTo(mCurrentPricePrecisedValue) == 1) {
            mPriceAbove.updateViewsBasedOnPreset(mCurrentPricePrecisedValue, mAlert.getPriceAbove(), mAlert.getCurrencyState());
        } else mPriceAbove.updateViews(mCurrentPricePrecisedValue, mAlert.getCurrencyState());

        // A saved below threshold is restored only if it is positive and below the current price.
        // With a current price of 100, 80 is restored, while 0 or 120 falls back to the default.
        if (0 != mAlert.getPriceBelow().compareTo(BigDecimal.ZERO) &&
                (mAlert.getPriceBelow().compareTo(BigDecimal.ZERO) == 1 && (mAlert.getPriceBelow()
                                                                                   .compareTo(mCurrentPricePrecisedValue) ==
                        -1)))
            mPriceBelow.updateViewsBasedOnPreset(mCurrentPricePrecisedValue, mAlert.getPriceBelow(), mAlert.getCurrencyState());
        else mPriceBelow.updateViews(mCurrentPricePrecisedValue, mAlert.getCurrencyState());

        // Copies the shown estimates back, so mAlert matches the sliders even when the layouts
        // chose defaults.
        mAlert.setPriceAbove(mPriceAbove.getPriceEstimate());
        mAlert.setPriceBelow(mPriceBelow.getPriceEstimate());
    }

    /**
     * For each enabled direction, a match value saved under its key by the alert job service is
     * checked first, then the live price. Either match posts the event, disables and stores both
     * directions, greys out the UI, syncs the notification repository, shows the dialog and clears
     * the saved match data.
     */
    private void checkAlertMatched() {
        if (mAlert.getIsAlertEnabled()) {
            if (mAlert.isPriceAboveEnabled()) {
                String alertPriceAboveMatchValue = mAlertDAO.retrieveCoinValueMatch(mCoin, "alert_price_above_match_value");
                if (alertPriceAboveMatchValue != null) {
                    Log.d("Rates", "Price above alert has matched from the alert job service " + mCoin.getName());
                    postCoinAlertMatchEvent();
                    disableAndStoreAlert();
                    disableAlertOptionsUi();
                    addOrDeleteCoinForNotification();
                    showAlertMatched(R.color.LightGreen, alertPriceAboveMatchValue, "alert_price_above_match_time");
                    mAlertDAO.removePriceAboveMatchedData(mCoin.getId());
                } else if (mCurrentPricePrecisedValue.compareTo(mAlert.getPriceAbove()) == 1) {
                    Log.d("Rates", "Price above alert has matched while going to coin details " + mCoin.getName());
                    postCoinAlertMatchEvent();
                    disableAndStoreAlert();
                    disableAlertOptionsUi();
                    addOrDeleteCoinForNotification();
                    // The live price is shown without trailing zeros and in plain notation, so
                    // 105.50 becomes "105.5".
                    showAlertMatched(R.color.LightGreen, mCurrentPricePrecisedValue.stripTrailingZeros().toPlainString(),
                            "alert_price_above_match_time");
                    mAlertDAO.removePriceAboveMatchedData(mCoin.getId());
                }
            } else mPriceAbove.enabled(false);

            // disableAndStoreAlert has already cleared both direction flags if the above branch
            // matched.
            if (mAlert.isPriceBelowEnabled()) {
                String alertPriceBelowMatchValue = mAlertDAO.retrieveCoinValueMatch(mCoin, "alert_price_below_match_value");
                if (alertPriceBelowMatchValue != null) {
                    Log.d("Rates", "Price below alert has matched the alert job service " + mCoin.getName());
                    postCoinAlertMatchEvent();
                    disableAndStoreAlert();
                    disableAlertOptionsUi();
                    addOrDeleteCoinForNotification();
                    showAlertMatched(R.color.Red, alertPriceBelowMatchValue, "alert_price_below_match_time");
                    mAlertDAO.removePriceBelowMatchedData(mCoin.getId());
                } else if (mCurrentPricePrecisedValue.compareTo(mAlert.getPriceBelow()) == -1) {
                    Log.d("Rates", "Price below alert has matched while going to the coin details " + mCoin.getName());
                    postCoinAlertMatchEvent();
                    disableAndStoreAlert();
                    disableAlertOptionsUi();
                    addOrDeleteCoinForNotification();
                    showAlertMatched(R.color.Red, mCurrentPricePrecisedValue.stripTrailingZeros().toPlainString(),
                            "alert_price_below_match_time");
                    mAlertDAO.removePriceBelowMatchedData(mCoin.getId());
                }
            } else mPriceBelow.enabled(false);
        } else {
            disableAlertOptionsUi();
        }
    }

    private void showAlertMatched(int indicatorCode, String onAlertValue, String matchTimeKey) {
        AlertMatchedDialog alertMatchedDialog = new AlertMatchedDialog(getContext());
        AppTrackings.logEvent("alert_matched_popup_shown", mCoin.getName());
        // The value is prefixed with the currency symbol, and the match time is looked up by the
        // same key family as the match value.
        alertMatchedDialog.show(mCoin, indicatorCode, getMatchingValueForDisplay(mAlert.getCurrencyState(), onAlertValue),
                mAlertDAO.retrieveTimeOfMatch(mCoin, matchTimeKey));
    }

    /**
     * With both directions off, checkAlertMatched skips them on later visits until the user
     * re-enables one.
     */
    private void disableAndStoreAlert() {
        mAlert.setIsPriceAboveEnabled(false);
        mAlert.setIsPriceBelowEnabled(false);
        mAlertDAO.store(mCoin.getId(), mAlert);
    }

    private void postCoinAlertMatchEvent() {
        // Sticky events are also delivered to subscribers that register after posting.
        EventBus.getDefault().postSticky(new OnCoinAlertMatchedEvent());
    }

    private void disableAlertOptionsUi() {
        mPriceAbove.enabled(false);
        mPriceBelow.enabled(false);
    }

    /**
     * Persists the alert under the coin id through mAlertDAO.
     */
    private void storeAlertJobInSharedPrefs() {
        Bundle bundle = new Bundle();
        bundle.putString("coin_extra", mCoin.getId());
        mAlertDAO.store(mCoin.getId(), mAlert);
    }

    /**
     * Sets the {@link CompoundButton.OnCheckedChangeListener} for each of the alarms.
     */
    private void setOnTextWatchers() {
        mPriceAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Order: update the flag, enable or disable the seekbar, sync notifications, run
                // the threshold store when checked, then always store so that unchecking is
                // persisted too.
                mAlert.setIsPriceAboveEnabled(isChecked);
                mPriceAbove.enabled(isChecked);
                addOrDeleteCoinForNotification();
                if (isChecked) {
                    Log.d("Rates", "Alarm has been enabled for price above for " + mCoin.getName());
                    onValuesAboveChanged();
                }
                mAlertDAO.store(mCoin.getId(), mAlert);
                EventBus.getDefault().postSticky(new OnCoinAlertEnabledStateChangedEvent());
            }
        });
        mPriceBelow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mAlert.setIsPriceBelowEnabled(isChecked);
                mPriceBelow.enabled(isChecked);
                addOrDeleteCoinForNotification();
                if (isChecked) {
                    Log.d("Rates", "Alert has been enabled for price below for " + mCoin.getName());
                    onValuesBelowChanged();
                }
                mAlertDAO.store(mCoin.getId(), mAlert);
                EventBus.getDefault().postSticky(new OnCoinAlertEnabledStateChangedEvent());
            }
        });
    }

    /**
     * Adds the coin to the notifications repository when its price {@link Alert} is enabled, otherwise deletes it.
     */
    private void addOrDeleteCoinForNotification() {
        // subscribe() starts the add or delete; its result is not used here.
        CoinsNotificationsRepository coinsNotificationsRepository = new CoinsNotificationsRepository();
        if (mAlert.getIsAlertEnabled()) coinsNotificationsRepository.addCoin(mCoin.getId()).subscribe();
        else coinsNotificationsRepository.deleteCoin(mCoin.getId()).subscribe();
    }

    private String getMatchingValueForDisplay(CurrencyState currencyState, String matchingValue) {
        // A symbol "€" and a value "105.5" give "€105.5".
        return currencyState.getSymbol() + matchingValue;
    }

    /**
     * Empty marker event type with no fields.
     */
    public static class DisplayAlertFragmentEvent
    {
    }

    /*----------------    Inner Class    ----------------*/

    /**
     * Posted when a price {@link Alert} for the given {@link Coin} has matched.
     */
    public static class OnCoinAlertMatchedEvent
    {
    }

    /**
     * Posted stickily by both checkbox listeners after each store.
     */
    public static class OnCoinAlertEnabledStateChangedEvent
    {
    }

    @Override
    public int getLayoutRes() {
        // This layout must contain the four ids the view binding looks up.
        return R.layout.alert_fragment;
    }
}

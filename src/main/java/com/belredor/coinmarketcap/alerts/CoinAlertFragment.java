/*
 * Lets the user set a price-above and a price-below alert for one coin in a chosen currency.
 * onCreate loads exchange rates, the Coin passed in the arguments, its stored Alert, and the
 * coin's current price in the alert's currency. onViewCreated then fills the two slider layouts
 * from that alert and checks whether the alert has already been met. Only after that does it
 * attach the toggle, slider and currency listeners. The handlers change the shared mAlert and
 * persist it through one AlertDAO; toggles and matches also post sticky EventBus events and update
 * the notifications repository.
 */
package com.belredor.coinmarketcap.alerts;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.alerts.layouts.SelectableSeekbarWithLabelAndValueLayout;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsUtil;
import com.belredor.coinmarketcap.general.tracking.AppTracking;
import com.belredor.coinmarketcap.general.ui.fragments.BaseFragment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CoinAlertFragment extends BaseFragment {

    @BindView(R.id.price_above) SelectableSeekbarWithLabelAndValueLayout mPriceAbove;
    @BindView(R.id.price_below) SelectableSeekbarWithLabelAndValueLayout mPriceBelow;
    @BindView(R.id.currency) Spinner currencySpinner;
    @BindView(R.id.current_price) TextView mCurrentPriceTv;

    /**
     * A single DAO per fragment instance, used for every read and write of this coin's alert.
     */
    private final AlertDAO mAlertDAO = new AlertDAO();

    /**
     * Exchange rates read once in onCreate and passed to every price conversion and display call.
     */
    private Map<String, Double> mRates;
    private Coin mCoin;
    /**
     * The alert being edited; each listener changes this one object and then stores it.
     */
    private Alert mAlert;

    /**
     * The coin's price in the alert's current currency. It sets the slider ranges and is the limit
     * that above and below values are checked against. It is null when the price string cannot be
     * parsed, and then onViewCreated does no view setup at all.
     */
    private BigDecimal mCurrentPricePrecisedValue;

    public static CoinAlertFragment newInstance(Coin coin) {
        CoinAlertFragment sFragment = new CoinAlertFragment();
        Bundle args = new Bundle();
        // The whole Coin is stored as a Serializable under the key that onCreate reads back, so
        // the two keys must stay equal.
        args.putSerializable("coin_id_extra", coin);
        sFragment.setArguments(args);
        return sFragment;
    }

    @Override public int getLayoutRes() {
        return R.layout.alert_fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rates must be loaded before parsePrice, because getPriceRaw converts the price with
        // them.
        mRates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();

        Serializable serializable = getArguments().getSerializable("coin_id_extra");
        mCoin = (Coin) serializable;
        mAlert = mAlertDAO.getAlert(mCoin.getId());
        mCurrentPricePrecisedValue = parsePrice(mAlert.getCurrencyState());
    }

    /**
     * The coin's raw price in that currency. A price that BigDecimal cannot parse is only logged;
     * nothing is rethrown and null is returned.
     */
    @Nullable
    private BigDecimal parsePrice(CurrencyState currencyState) {
        String priceRaw = mCoin.getPriceRaw(currencyState, mRates);
        try {
            return new BigDecimal(priceRaw);
        } catch (Exception e) {
            Crashlytics.log("CAUGHT in CoinAlertFragment class. Coin " + mCoin.getName() + " has invalid price: " + priceRaw);
            return null;
        }
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no parseable price there is no range to build the sliders from. The fragment then
        // shows its layout with no data and no listeners.
        if (mCurrentPricePrecisedValue == null) return;

        mCurrentPriceTv.setText(CoinsUtil.getPriceForDisplay(mCoin, mAlert.getCurrencyState(), mRates, true));

        setViewsData();
        setOnTextWatchers();
        setOnSeekbarListeners();

        configureSpinner();
        currencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String code = currencySpinner.getSelectedItem().toString();
                CurrencyState currencyByCode = CurrencyState.getCurrencyByCode(code);
                // The spinner's first child is the view showing the selection. It is recolored on
                // every selection and skipped while it is still null, before layout.
                TextView textView = (TextView) parent.getChildAt(0);
                if (textView != null) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.coin_alert_price));
                }
                // Reselecting the alert's own currency, as on the initial callback, keeps the
                // restored sliders.
                if (mAlert.getCurrencyState().equals(currencyByCode)) {
                    return;
                }

                // An unparseable price in the new currency leaves the alert, the sliders and the
                // stored data unchanged.
                BigDecimal currentPrice = parsePrice(currencyByCode);
                if (currentPrice == null) {
                    return;
                }
                mAlert.setCurrencyState(currencyByCode);
                mCurrentPricePrecisedValue = currentPrice;
                mCurrentPriceTv.setText(CoinsUtil.getPriceForDisplay(mCoin, currencyByCode, mRates, true));
                // The sliders are rebuilt around the new price, and their estimates then replace
                // the stored thresholds. A price of 100 in the old currency means nothing in the
                // new one.
                mPriceAbove.updateViews(mCurrentPricePrecisedValue, mAlert.getCurrencyState());
                mPriceBelow.updateViews(mCurrentPricePrecisedValue, mAlert.getCurrencyState());

                // update the values if changed
                mAlert.setPriceAbove(mPriceAbove.getPriceEstimate());
                mAlert.setPriceBelow(mPriceBelow.getPriceEstimate());

                // An enabled alert is stored whole; a disabled one only has its currency saved.
                if (mAlert.getIsAlertEnabled()) {
                    storeAlertJobInSharedPrefs();
                } else {
                    mAlertDAO.storeAlertCurrency(mCoin, mAlert);
                }
            }

            @Override public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Prefixes the currency symbol to an already formatted number: a symbol S and "12.5" give
     * "S12.5".
     */
    private String getMatchingValueForDisplay(CurrencyState currencyState, String s) {
        return currencyState.getSymbol() + s;
    }

    private void configureSpinner() {
        final String[] stringArray = getResources().getStringArray(R.array.array_currency);
        // Currencies for which CoinsUtil reports this coin in their currency-state list are drawn
        // gray in the drop-down and cannot be picked. The rest are drawn white and can be
        // selected.
        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_spinner_item, stringArray) {
            @Override public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                TextView tv = ((TextView) v);
                CurrencyState currencyByCode = CurrencyState.getCurrencyByCode(tv.getText().toString());
                boolean isCoinInCurrencyStateList = CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), currencyByCode);
                if (isCoinInCurrencyStateList) {
                    tv.setTextColor(Color.GRAY);
                } else {
                    tv.setTextColor(Color.WHITE);
                }
                return v;
            }

            @Override public boolean isEnabled(int position) {
                String s = stringArray[position];
                CurrencyState currencyByCode = CurrencyState.getCurrencyByCode(s);
                boolean isCoinInCurrencyStateList = CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), currencyByCode);
                return !isCoinInCurrencyStateList;
            }
        };

        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        currencySpinner.setAdapter(arrayAdapter);

        for (int i = 0; i < arrayAdapter.getCount(); i++) {
            //noinspection SuspiciousMethodCalls
            String item = (String) arrayAdapter.getItem(i);
            // This check does not depend on i. If the alert's own currency is in the coin's list,
            // position 0 is selected on the first pass. Otherwise the loop looks for the item
            // whose code equals the alert's currency code.
            boolean isCoinInCurrencyStateList = CoinsUtil.isCoinInCurrencyStateList(mCoin.getId(), CurrencyState.getCurrencyByCode(mAlert.getCurrencyState().getCode()));
            if (isCoinInCurrencyStateList) {
                currencySpinner.setSelection(0);
                TextView selectedTextView = (TextView) currencySpinner.getSelectedView();
                if (selectedTextView != null) {
                    // The selected view is recolored here because the spinner's own item layout
                    // draws it in its default color.
                    selectedTextView.setTextColor(getResources().getColor(R.color.coin_alert_price));
                }
                return;
            }
            if (item.equals(mAlert.getCurrencyState().getCode())) {
                currencySpinner.setSelection(i);
                TextView selectedTextView = (TextView) currencySpinner.getSelectedView();
                if (selectedTextView != null) {
                    selectedTextView.setTextColor(getResources().getColor(R.color.coin_alert_price));
                }
                return;
            }
        }
    }

    private void onValuesOptionsChanged() {
        if (!mAlert.getIsAlertEnabled()) {
            return; // only save if the alarm is enabled
        }

        mAlertDAO.store(mCoin.getId(), mAlert);
        if (mAlert.getIsAlertEnabled()) {
            storeAlertJobInSharedPrefs();
        }
    }

    /**
     * Persists only a threshold strictly between zero and the current price. With a current price
     * of 100, an estimate of 90 is stored, while 0, 100 or 110 are ignored.
     */
    private void onValuesBelowChanged() {
        if (!mAlert.getIsAlertEnabled()) {
            return; // only save if the alarm is enabled
        }

        BigDecimal priceEstimate = mPriceBelow.getPriceEstimate();

        if (priceEstimate.compareTo(mCurrentPricePrecisedValue) == -1 && priceEstimate.compareTo(BigDecimal.ZERO) > 0) {
            mAlertDAO.store(mCoin.getId(), mAlert);
            storeAlertJobInSharedPrefs();
        }
    }

    /**
     * Persists only an estimate strictly above the current price. With 100 current, 101 is stored
     * and 100 is not.
     */
    private void onValuesAboveChanged() {
        if (!mAlert.getIsAlertEnabled()) {
            // only save if the alarm is enabled
            return;
        }

        BigDecimal priceEstimate = mPriceAbove.getPriceEstimate();
        if (priceEstimate.compareTo(mCurrentPricePrecisedValue) == 1) {
            mAlertDAO.store(mCoin.getId(), mAlert);
            storeAlertJobInSharedPrefs();
        }
    }

    /**
     * Whatever its name, the only effect here is storing the alert under the coin id; the Bundle
     * is never passed on.
     */
    private void storeAlertJobInSharedPrefs() {
        Bundle extras = new Bundle();
        extras.putString("coin_extra", mCoin.getId());

        mAlertDAO.store(mCoin.getId(), mAlert);
    }

    private void setOnSeekbarListeners() {
        // The above slider saves while it is being dragged and again on release. The below slider
        // saves only on release.
        mPriceAbove.setListener(new SelectableSeekbarWithLabelAndValueLayout.OnValuesWatcher() {
            @Override public void onProgressChanged(BigDecimal price, int percentage) {
                mAlert.setPriceAbove(price);
                onValuesAboveChanged();
            }

            @Override public void onStopTrackingTouch(BigDecimal price, int percentage) {
                mAlert.setPriceAbove(price);
                onValuesAboveChanged();
            }
        });

        mPriceBelow.setListener(new SelectableSeekbarWithLabelAndValueLayout.OnValuesWatcher() {
            @Override public void onProgressChanged(BigDecimal price, int percentage) {
            }

            @Override public void onStopTrackingTouch(BigDecimal price, int percentage) {
                mAlert.setPriceBelow(price);
                onValuesBelowChanged();
            }
        });
    }

    private void setOnTextWatchers() {
        // These are check-change listeners. A toggle sets the flag, enables or greys the slider,
        // and updates the notifications repository. Turning a side on runs its range-checked save;
        // the alert is then stored and the enabled-state event is posted in either case.
        mPriceAbove.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
        mPriceBelow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
     * It runs before any listener is attached, so setting the toggles and sliders here does not
     * trigger the save handlers.
     */
    private void setViewsData() {
        mPriceAbove.setType(SelectableSeekbarWithLabelAndValueLayout.Type.ABOVE);
        mPriceBelow.setType(SelectableSeekbarWithLabelAndValueLayout.Type.BELOW);

        mPriceAbove.setChecked(mAlert.isPriceAboveEnabled());

        mPriceBelow.setChecked(mAlert.isPriceBelowEnabled());

        // It runs before the sliders are filled, so an alert already met is turned off before its
        // stored thresholds are shown.
        checkAlertMatched();

        // A stored above value is used only when it is non-zero and above the current price. With
        // 100 current, 120 is restored as the preset, while 80 or 0 fall back to the default
        // slider position.
        if (mAlert.getPriceAbove().compareTo(BigDecimal.ZERO) != 0 && mAlert.getPriceAbove().compareTo(mCurrentPricePrecisedValue) == 1) {
            mPriceAbove.updateViewsBasedOnPreset(mCurrentPricePrecisedValue, mAlert.getPriceAbove(), mAlert.getCurrencyState());
        } else {
            mPriceAbove.updateViews(mCurrentPricePrecisedValue, mAlert.getCurrencyState());

        }

        // A stored below value is used only when it lies strictly between zero and the current
        // price. With 100 current, 90 is restored and 110 is not.
        if (mAlert.getPriceBelow().compareTo(BigDecimal.ZERO) != 0 && mAlert.getPriceBelow().compareTo(BigDecimal.ZERO) == 1 && mAlert.getPriceBelow().compareTo( mCurrentPricePrecisedValue) == -1) {
            mPriceBelow.updateViewsBasedOnPreset(mCurrentPricePrecisedValue, mAlert.getPriceBelow(), mAlert.getCurrencyState());
        } else {
            mPriceBelow.updateViews(mCurrentPricePrecisedValue, mAlert.getCurrencyState());
        }

        // update the values if changed
        mAlert.setPriceAbove(mPriceAbove.getPriceEstimate());
        mAlert.setPriceBelow(mPriceBelow.getPriceEstimate());
    }

    /**
     * Each enabled side is treated as met in two cases. One is when the DAO holds a match value
     * under that side's key; the other is when the current price has already crossed the
     * threshold, for example 105 against an above threshold of 100. A match posts the sticky event
     * and clears and stores both flags. It then greys the sliders, updates the notification set
     * and shows the dialog. Last, it removes the stored match data so the dialog is not shown
     * again for the same match.
     */
    private void checkAlertMatched() {
        if (mAlert.getIsAlertEnabled()) {
            if (mAlert.isPriceAboveEnabled()) {
                String priceAboveMatchValue = mAlertDAO.retrieveCoinValueMatch(mCoin, "alert_price_above_match_value");
                if (priceAboveMatchValue != null) {
                    Log.d("Rates", "Price above alert has matched from the alert job service " + mCoin.getName());
                    postCoinAlertMatchEvent();
                    disableAndStoreAlert();
                    disableAlertOptionsUi();
                    // This comes after disableAndStoreAlert, so the repository update acts on the
                    // cleared alert.
                    addOrDeleteCoinForNotification();
                    showAlertMatched(R.color.LightGreen, priceAboveMatchValue, "alert_price_above_match_time");
                    mAlertDAO.removePriceAboveMatchedData(mCoin.getId());
                } else if (mCurrentPricePrecisedValue.compareTo(mAlert.getPriceAbove()) == 1) {
                    Log.d("Rates", "Price above alert has matched while going to coin details " + mCoin.getName());
                    postCoinAlertMatchEvent();
                    disableAndStoreAlert();
                    disableAlertOptionsUi();
                    addOrDeleteCoinForNotification();
                    showAlertMatched(R.color.LightGreen, mCurrentPricePrecisedValue.stripTrailingZeros().toPlainString(), "alert_price_above_match_time");
                    mAlertDAO.removePriceAboveMatchedData(mCoin.getId());
                }
            } else {
                mPriceAbove.enabled(false);
            }
            if (mAlert.isPriceBelowEnabled()) {
                String priceBelowMatchValue = mAlertDAO.retrieveCoinValueMatch(mCoin, "alert_price_below_match_value");
                if (priceBelowMatchValue != null) {
                    Log.d("Rates", "Price below alert has matched the alert job service " + mCoin.getName());
                    postCoinAlertMatchEvent();
                    disableAndStoreAlert();
                    disableAlertOptionsUi();
                    addOrDeleteCoinForNotification();
                    showAlertMatched(R.color.Red, priceBelowMatchValue, "alert_price_below_match_time");
                    mAlertDAO.removePriceBelowMatchedData(mCoin.getId());
                } else if (mCurrentPricePrecisedValue.compareTo(mAlert.getPriceBelow()) == -1) {
                    Log.d("Rates", "Price below alert has matched while going to the coin details " + mCoin.getName());
                    postCoinAlertMatchEvent();
                    disableAndStoreAlert();
                    disableAlertOptionsUi();
                    addOrDeleteCoinForNotification();
                    showAlertMatched(R.color.Red, mCurrentPricePrecisedValue.stripTrailingZeros().toPlainString(), "alert_price_below_match_time");
                    mAlertDAO.removePriceBelowMatchedData(mCoin.getId());
                }
            } else {
                mPriceBelow.enabled(false);
            }
        } else {
            // A disabled alert leaves both sliders greyed until a toggle turns one on.
            disableAlertOptionsUi();
        }
    }

    private void postCoinAlertMatchEvent() {
        EventBus.getDefault().postSticky(new OnCoinAlertMatchedEvent());
    }

    private void disableAndStoreAlert() {
        mAlert.setIsPriceAboveEnabled(false);
        mAlert.setIsPriceBelowEnabled(false);

        mAlertDAO.store(mCoin.getId(), mAlert);
    }


    /**
     * Logs a tracking event, then shows the dialog with the coin, the given color, the
     * symbol-prefixed value and the match time stored under timeKey.
     */
    private void showAlertMatched(int color, String priceAboveMatchValue, String timeKey) {
        AlertMatchedDialog alertMatchedDialog = new AlertMatchedDialog(getContext());
        new AppTracking().logAlertMatchedPopupShown(mCoin.getName());
        alertMatchedDialog.show(mCoin,
                color,
                getMatchingValueForDisplay(mAlert.getCurrencyState(), priceAboveMatchValue),
                mAlertDAO.retrieveTimeOfMatch(mCoin, timeKey));
    }

    private void disableAlertOptionsUi() {
        mPriceAbove.enabled(false);
        mPriceBelow.enabled(false);
    }

    private void addOrDeleteCoinForNotification() {
        final CoinsNotificationsRepository coinsNotificationsRepository = new CoinsNotificationsRepository();

        if (mAlert.getIsAlertEnabled()) {
            // The result is subscribed to with no callbacks, so nothing here waits for or reacts
            // to the add or delete.
            coinsNotificationsRepository.addCoin(mCoin.getId()).subscribe();
        } else {
            coinsNotificationsRepository.deleteCoin(mCoin.getId()).subscribe();
        }
    }

    /**
     * This is a static nested class, so an event holds no reference to this fragment.
     */
    public static class OnCoinAlertMatchedEvent {

    }

    /**
     * Posted as a sticky event each time either toggle changes.
     */
    public static class OnCoinAlertEnabledStateChangedEvent {
    }

    public static class DisplayAlertFragmentEvent {
    }
}

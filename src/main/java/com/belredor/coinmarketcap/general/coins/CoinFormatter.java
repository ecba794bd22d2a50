/*
 * Turns one Coin into display strings and colour resources for a view. The constructor loads
 * exchange rates from preferences once. createCoinData reads the current CurrencyState and
 * converts price, market cap and volume through Coin with those rates. It also formats supplies
 * with thousands separators and percent changes with sign and percent, storing the results in
 * fields. Getters return these stored strings, so they are null until createCoinData has run.
 * Calling createCoinData again overwrites every field for another coin. The colour getters re-run
 * isRising on the already formatted change strings.
 */
package com.belredor.coinmarketcap.general.coins;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.general.utilities.AppMathUtil;
import com.belredor.coinmarketcap.general.utilities.DateUtil;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * This class is used for formatting coin data for display.
 */
public class CoinFormatter {

    private String mName;
    private String mSymbol;
    private String mRank;
    private String mPrice;
    private String mPriceBtc;
    private String mMarketCap;
    private String mVolume24;
    private String mAvailableSupply;
    private String mTotalSupply;
    private String mMaxSupply;
    private String mImageUrl;
    private String mChange1h;
    private String mChange24h;
    private String mChange7d;
    private String mLastUpdated;
    private String mPriceUSD;
    private int nameForView;
    @ColorRes
    private int mPercentageIncreaseColor = R.color.LightGreen;
    @ColorRes private int mPercentageNeutralColor = R.color.white;
    @ColorRes private int mPercentageDecreaseColor = R.color.Red;
    /**
     * Assigned only in the constructor; a new CoinFormatter is needed to read the rates from
     * preferences again.
     */
    private Map<String, Double> mRates;

    public CoinFormatter() {
        RatesDAO ratesDAO = new RatesDAO();
        mRates = ratesDAO.getCurrencyExchangeFromPrefs().getRates();
    }



    /**
     * Values of 1000 or more get grouping and exactly two decimals, e.g. "1234567.891" becomes
     * "1,234,567.89" (separators follow the default locale). Smaller values, negatives included,
     * are returned untouched, e.g. "999.5". Non-numeric text makes parseDouble throw.
     */
    @Nullable
    private String convertToCommaSeparated(@Nullable String number) {
        String formatted;
        if(number != null) {
            double numberDouble = Double.parseDouble(number);
            if(numberDouble >= 1000.0) {
                DecimalFormat decimalFormat = new DecimalFormat("0,000.00");
                formatted = decimalFormat.format(numberDouble);
            } else {
                formatted = number;
            }
        } else {
            formatted = null;
        }
        return formatted;
    }

    /**
     * UP turns "1.25" into "+1.25%" and DOWN turns "-3.1" into "-3.1%". NEUTRAL leaves the text as
     * is, so "0.00" and "N/A" stay unchanged. Null is INVALID and yields the localized
     * not-applicable string.
     */
    private String getChange(String value) {
        String percentageChange;
        switch (isRising(value)) {
            case UP:
                value += "%";
                percentageChange = "+" + value;
                break;
            case DOWN:
                percentageChange = value+"%";
                break;
            case NEUTRAL:
                percentageChange = value;
                break;
            default:
                percentageChange = AppApplication.getInstance().getString(R.string.not_applicable);
        }
        return percentageChange;
    }

    /**
     * Display the value, convert it and format it. Return N/A if null.
     */
    private String getFormattedValue(String value) {
        // Null is caught here, so convertToCommaSeparated's own null branch is not reached along
        // this path.
        String newValue;
        if(value != null) {
            newValue = convertToCommaSeparated(value);
        } else {
            newValue = AppApplication.getInstance().getString(R.string.not_applicable);
        }
        return newValue;
    }

    /**
     * Neutral matches only the exact texts listed, so "0" or "0.0" is not neutral and counts as
     * UP. Any '-' anywhere makes it DOWN, and only null gives INVALID.
     */
    private ChangeRising isRising(@Nullable String percentage) {
        ChangeRising changeRising;
        if(percentage != null) {
            final boolean is0 = percentage.equals("0.00");
            final boolean is0Minus = percentage.equals("-0.00");
            final boolean is0Plus = percentage.equals("+0.00");
            final boolean isNotApplicaple = percentage.equalsIgnoreCase("N/A");
            final boolean isQuestionMark = percentage.equals("?");
            boolean isNeutral =
                    is0 ||
                            is0Minus ||
                            is0Plus ||
                            isNotApplicaple ||
                            isQuestionMark;
            if(isNeutral) {
                changeRising = ChangeRising.NEUTRAL;
            } else {
                boolean isDecrement = percentage.contains("-");
                if(isDecrement) {
                    changeRising = ChangeRising.DOWN;
                } else {
                    changeRising = ChangeRising.UP;
                }
            }
        } else {
            changeRising = ChangeRising.INVALID;
        }
        return changeRising;
    }

    public void createCoinData(@NonNull Coin coin) {
        mRank = coin.getRank();
        // Read on every call, so reusing this instance after the user changes currency picks up
        // the new state.
        final CurrencyState currencyState = CurrencyStateDAO.getState();
        mImageUrl = coin.getImageUrl();
        mName = coin.getName();
        mSymbol = coin.getSymbol();
        String currencySymbol = currencyState.getSymbol();
        boolean isCoinInCurrencyStateList
                = CoinsUtil.isCoinInCurrencyStateList(coin.getId(), currencyState);
        // When CoinsUtil reports this coin's id as listed for the current state, the main price is
        // shown in USD instead of the selected currency.
        if(isCoinInCurrencyStateList) {
            mPrice = AppMathUtil.getValueForDisplay(CurrencyState.USD.getSymbol(),
                    coin.getPriceRaw(CurrencyState.USD, mRates));
        } else {
            mPrice = AppMathUtil.getValueForDisplay(currencySymbol,
                    coin.getPriceRaw(currencyState, mRates));
        }
        // Always USD regardless of the selected currency, with the third argument fixed to false.
        mPriceUSD = AppMathUtil.getValueForDisplay(CurrencyState.USD.getSymbol(),
                coin.getPriceRaw(CurrencyState.USD, mRates), false);
        mMarketCap = AppMathUtil.getValueForDisplay(currencySymbol,
                coin.getMarketCap(currencyState, mRates));
        mVolume24 = AppMathUtil.getValueForDisplay(currencySymbol,
                coin.getVolume24h(currencyState, mRates));
        // Computed from the USD price times the rate stored under BTC's code, not from the coin's
        // priceBtc field.
        mPriceBtc = AppMathUtil.getValueForDisplay(CurrencyState.BTC.getSymbol(),
                coin.getPriceRaw(CurrencyState.BTC, mRates), false);
        mAvailableSupply = getFormattedValue(coin.getAvailableSupply());
        mTotalSupply = getFormattedValue(coin.getTotalSupply());
        mMaxSupply = getFormattedValue(coin.getMaxSupply());
        mChange1h = getChange(coin.getPercentChange1h());
        mChange24h = getChange(coin.getPercentChange24h());
        mChange7d = getChange(coin.getPercentChange7d());
        mLastUpdated = DateUtil.getFormattedDateTime(coin.getLastUpdated(), "HH:mm dd-MMM-yyyy");
    }

    public String getAvailableSupply() {
        return mAvailableSupply;
    }

    public String getChange1h() {
        return mChange1h;
    }

    /**
     * Works on the formatted text: "+1.25%" has no '-' and is not neutral, so it is UP; "-3.1%" is
     * DOWN. A null field (createCoinData not yet run) is INVALID and falls back to the neutral
     * colour. The 24h and 7d variants below follow the same mapping.
     */
    @ColorRes
    public int getChange1hColorRes() {
        int colorResId;
        switch(isRising(mChange1h)) {
            case UP:
                colorResId = mPercentageIncreaseColor;
                break;
            case DOWN:
                colorResId = mPercentageDecreaseColor;
                break;
            case NEUTRAL:
                colorResId = mPercentageNeutralColor;
                break;
            default:
                colorResId = mPercentageNeutralColor;
                break;
        }

        return colorResId;
    }

    public String getChange24h() {
        return mChange24h;
    }

    @ColorRes
    public int getChange24hColorRes() {
        int colorResId;
        switch(isRising(mChange24h)) {
            case UP:
                colorResId = mPercentageIncreaseColor;
                break;
            case DOWN:
                colorResId = mPercentageDecreaseColor;
                break;
            case NEUTRAL:
                colorResId = mPercentageNeutralColor;
                break;
            default:
                colorResId = mPercentageNeutralColor;
                break;
        }

        return colorResId;
    }

    public String getChange7d() {
        return mChange7d;
    }

    @ColorRes
    public int getChange7dColorRes() {
        int colorResId;
        switch(isRising(mChange7d)) {
            case UP:
                colorResId = mPercentageIncreaseColor;
                break;
            case DOWN:
                colorResId = mPercentageDecreaseColor;
                break;
            case NEUTRAL:
                colorResId = mPercentageNeutralColor;
                break;
            default:
                colorResId = mPercentageNeutralColor;
                break;
        }

        return colorResId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getLastUpdated() {
        return mLastUpdated;
    }

    public String getMarketCap() {
        return mMarketCap;
    }

    public String getMaxSupply() {
        return mMaxSupply;
    }

    public String getName() {
        return mName;
    }

    /**
     * Gives "Name (SYM)"; before createCoinData has run, string concatenation yields "null
     * (null)".
     */
    @NonNull
    public String getNameForView() {
        return mName + " (" + mSymbol + ")";
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceBtc() {
        return mPriceBtc;
    }

    public String getPriceUSD() {
        return mPriceUSD;
    }

    public String getRank() {
        return mRank;
    }

    public String getSymbol() {
        return mSymbol;
    }

    public String getTotalSupply() {
        return mTotalSupply;
    }

    public String getVolume24h() {
        return mVolume24;
    }

    /**
     * INVALID arises only from null input to isRising.
     */
    public enum ChangeRising {
        UP,
        DOWN,
        NEUTRAL,
        INVALID
    }
}

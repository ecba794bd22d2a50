/*
 * Turns one Coin into display-ready strings and color resource ids for a list row or detail
 * screen. The constructor loads exchange rates from preferences once; createCoinData then reads
 * the coin, converts prices, market cap and volume through those rates and the chosen
 * CurrencyState, formats supplies and percentage changes, and stores every result in fields.
 * Getters only return what the last createCoinData call stored, so it must run before them, and a
 * later call overwrites the previous coin's values. The color getters classify the already
 * formatted change strings, so they depend on the '+', '-' and neutral forms built by getChange.
 */
package com.galravia.app.data.coins.cmc;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravia.app.AppApplication;
import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.coins.cmc.models.public_v1.CMCv1Coin;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.utils.AppMathUtil;
import com.galravia.app.utils.DateUtil;

import java.text.DecimalFormat;
import java.util.Map;

/*
    This class as the name suggests is for formatting the CoinData,
    such as for displaying on the UI.


    The main task of this class is:
        -> all CoinData should be specifically formatted for UI
 */

public class CoinFormatter {

    /*
    -------------------------------------------------------------------------------------------------------------------------------
    VARIABLES
    -------------------------------------------------------------------------------------------------------------------------------
     */

    private static final String DATETIME_FORMAT = "HH:mm dd-MMM-yyyy";

    // Identifies whether % rise should be green colored
    @ColorRes
    private int mPercentageIncreaseColor = R.color.LightGreen;

    // Identifies a neutral percentage increase color
    @ColorRes
    private int mPercentageNeutralColor = R.color.white;

    // Identifies whether or not % fall should be red colored
    @ColorRes
    private int mPercentageDecreaseColor = R.color.Red;

    /*
    -------------------------------------------------------------------------------------------------------------------------------
    CoinData VARIABLES
    -------------------------------------------------------------------------------------------------------------------------------
     */
    private String mName;
    private String mSymbol;
    private String mRank;
    private String mPriceBtc;
    private String mVolume24;
    private String mMarketCap;
    private String mPrice;
    private String mChange1h;
    private String mChange24h;
    private String mChange7d;
    private String availableSupply;
    private String mTotalSupply;
    private String mMaxSupply;
    private String mLastUpdated;
    private String mImageUrl;
    private String mPriceUSD;
    /**
     * Exchange rates loaded once in the constructor; every converted amount in createCoinData uses
     * this snapshot, so rates changed in preferences later are not seen by an existing instance.
     */
    private Map<String, Double> mRates; // currency exchange rates

    private int nameForView;


    /*
    -------------------------------------------------------------------------------------------------------------------------------
    METHODS
    -------------------------------------------------------------------------------------------------------------------------------
     */

    public CoinFormatter() {
        // Runs once per instance, so a holder that reuses one formatter keeps these rates for
        // every coin it binds.
        mRates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
    }

    /*
        Populates all the necessary information about the coin for display in the UI
     */
    public void createCoinData(@NonNull Coin coin, CurrencyState state){

        mRank = coin.getRank();
        mImageUrl = coin.getImageUrl();
        mName = coin.getName();
        mSymbol = coin.getSymbol();

        // that's the currency symbol, e.g. EUR, USD, JPY, etc.
        String symbol = state.getSymbol();

        // When the coin's id is in the chosen state's own list, the price is formatted in USD,
        // while market cap and volume below still use the chosen symbol.
        if (CoinsUtil.isCoinInCurrencyStateList(coin.getId(), state))
            // the coin is in the list of the chosen currency state, so the price is shown in USD
            mPrice = AppMathUtil.getValueForDisplay(CurrencyState.USD.getSymbol(), coin.getPriceRaw(CurrencyState.USD, mRates));

        else
            mPrice = AppMathUtil.getValueForDisplay(symbol, coin.getPriceRaw(state, mRates));

        // Always USD regardless of the chosen state; unlike mPrice it passes the extra false
        // argument to getValueForDisplay.
        mPriceUSD = AppMathUtil.getValueForDisplay(CurrencyState.USD.getSymbol(), coin.getPriceRaw(CurrencyState.USD, mRates), false);


        mMarketCap = AppMathUtil.getValueForDisplay(symbol, coin.getMarketCap(state, mRates));

        mVolume24 = AppMathUtil.getValueForDisplay(symbol, coin.getVolume24h(state, mRates));

        // The BTC price uses the BTC symbol and the same false argument, independent of the chosen
        // currency.
        mPriceBtc = AppMathUtil.getValueForDisplay(CurrencyState.BTC.getSymbol(), coin.getPriceRaw(CurrencyState.BTC, mRates), false);


        // A null supply becomes the not-applicable string, but a value that fails to parse becomes
        // null, because convertToCommaSeparated returns null for it.
        availableSupply = getFormattedValue(coin.getAvailableSupply());
        mTotalSupply = getFormattedValue(coin.getTotalSupply());
        mMaxSupply = getFormattedValue(coin.getMaxSupply());

        // Raw percentages are decorated here; the color getters later reread these decorated
        // strings rather than the coin.
        mChange1h = getChange(coin.getPercentChange1h());

        mChange24h = getChange(coin.getPercentChange24h());

        mChange7d = getChange(coin.getPercentChange7d());

        // getLastUpdated also assigns mLastUpdated itself; this assignment stores the same value
        // again.
        mLastUpdated = getLastUpdated(coin);
    }

    /**
     * Only CMCv1Coin values are treated as epoch numbers, parsed with Long.parseLong and rendered
     * with DATETIME_FORMAT; any exception there yields an empty string. Other coins hand their raw
     * string to DateUtil's string formatter.
     */
    private String getLastUpdated(@NonNull Coin coin){

        if (coin instanceof CMCv1Coin){
            // the last updated value is a timestamp
            try {
                mLastUpdated = DateUtil.getFormattedDateTime(
                                Long.parseLong(coin.getLastUpdated()),
                                DATETIME_FORMAT);
            } catch (Exception e) {
                // the timestamp could not be parsed
                mLastUpdated = "";
            }
        } else {
            mLastUpdated = DateUtil.getFormattedDateTimeInString(coin.getLastUpdated());
        }
        return mLastUpdated;
    }

    private String getFormattedValue(String value){
        // if value is not null, it creates comma separated value string, otherwise returns string that represents that data is not available
        return value != null ? convertToCommaSeparated(value) :
                AppApplication.getInstance().getString(R.string.not_applicable);
    }

    @Nullable
    private String convertToCommaSeparated(@Nullable String value){
        String formatted = null;
        if (value != null) {
            try {
                double parseDouble = Double.parseDouble(value);
                if (parseDouble >= 1000)
                    formatted = new DecimalFormat("0,000.00").format(parseDouble);
                else
                    formatted = value;
            } catch (Exception e) {
                return null;
            }
        }
        return formatted;
    }


/*
    GETTERS FOR DATA
 */
    public String getChange1h() {
        return mChange1h;
    }

    public String getChange24h() {
        return mChange24h;
    }

    public String getChange7d() {
        return mChange7d;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getMarketCap() {
        return mMarketCap;
    }

    public String getVolume24h() {
        return mVolume24;
    }

    /**
     * Example: "1.25" becomes "+1.25%", "-0.40" becomes "-0.40%", and "0.00" is returned without
     * sign or percent because it is NEUTRAL; only a null value reaches the not-applicable
     * fallback.
     */
    private String getChange(String value){

        switch (isRising(value)) {
            case UP: return "+" + value + "%";
            case DOWN: return value + "%";
            case NEUTRAL: return value;
        }

        // if the value is invalid (null), we return N/A string
        return AppApplication.getInstance().getString(R.string.not_applicable);
    }

    /**
     * Classifies the stored formatted string: "+1.25%" has no minus and is UP, "-0.40%" is DOWN.
     * INVALID, seen while the field is still null, falls through to the neutral color.
     */
    @ColorRes
    public int getChange1hColorRes(){

        switch (isRising(mChange1h)) {
            case UP: return mPercentageIncreaseColor;
            case DOWN: return mPercentageDecreaseColor;
            case NEUTRAL: return mPercentageNeutralColor;
        }

        return mPercentageNeutralColor;
    }

    /**
     * Same mapping as the 1h getter, applied to mChange24h.
     */
    @ColorRes
    public int getChange24hColorRes(){

        switch (isRising(mChange24h)) {
            case UP: return mPercentageIncreaseColor;
            case DOWN: return mPercentageDecreaseColor;
            case NEUTRAL: return mPercentageNeutralColor;
        }

        return mPercentageNeutralColor;
    }

    /**
     * Same mapping as the 1h getter, applied to mChange7d.
     */
    @ColorRes
    public int getChange7dColorRes(){

        switch (isRising(mChange7d)) {
            case UP: return mPercentageIncreaseColor;
            case DOWN: return mPercentageDecreaseColor;
            case NEUTRAL: return mPercentageNeutralColor;
        }

        return mPercentageNeutralColor;
    }

    public enum ChangeRising {
        UP,
        DOWN,
        NEUTRAL,
        INVALID
    }

    /**
     * Checks run in order: null first, then the exact zero forms and placeholder strings, then any
     * '-' anywhere means DOWN; everything else, including text with no digits, counts as UP.
     */
    private ChangeRising isRising(@Nullable String value){

        if (value == null) // no value available
            return ChangeRising.INVALID;

        else if( value.equals("0.00") ||  value.equals("-0.00") ||  value.equals("+0.00") ||
                value.equalsIgnoreCase("N/A") || value.equals("?"))
            return ChangeRising.NEUTRAL;

        else if (value.contains("-"))
            return ChangeRising.DOWN;

        else
            return ChangeRising.UP;
    }


    public String getName() {
        return mName;
    }

    public String getSymbol() {
        return mSymbol;
    }

    public String getRank() {
        return mRank;
    }

    public String getPriceBtc() {
        return mPriceBtc;
    }

    public String getAvailableSupply() {
        return availableSupply;
    }

    public String getTotalSupply() {
        return mTotalSupply;
    }

    public String getMaxSupply() {
        return mMaxSupply;
    }

    public String getLastUpdated() {
        return mLastUpdated;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getPriceUSD() {
        return mPriceUSD;
    }

    @NonNull
    public String getNameForView(){
        // Builds e.g. "Alpha (ALP)" from name and symbol; a null field is concatenated as the text
        // "null".
        return mName + " (" + mSymbol + ")";
    }

}

/*
 * Holds one coin's price alert settings. There are two independent thresholds, above and below,
 * each with its own enabled flag, plus the currency state the thresholds belong to. The class is
 * Serializable, so it can be passed in an Intent or Bundle. Matching does not compare the stored
 * prices itself. For each side, a match means that side is enabled and
 * AlertDAO.retrieveCoinValueMatchStatic returns a non-null value for that side's key.
 */
package com.galravia.app.ui.main_features.alerts.models;

import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.AlertDAO;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Model class that holds the price alert settings for a coin.
 * */
public class Alert implements Serializable {
    private CurrencyState mCurrencyState;
    private boolean mIsPriceAboveEnabled;
    private BigDecimal mPriceAbove;
    private boolean mIsPriceBelowEnabled;
    private BigDecimal mPriceBelow;

    /**
     * Contructor initialising all fields.
     **/
    public Alert(boolean isPriceAboveEnabled, BigDecimal priceAbove, boolean isPriceBelowEnabled,
                 BigDecimal priceBelow, CurrencyState currencyState) {
        mCurrencyState = currencyState;
        mIsPriceAboveEnabled = isPriceAboveEnabled;
        mPriceAbove = priceAbove;
        mIsPriceBelowEnabled = isPriceBelowEnabled;
        mPriceBelow = priceBelow;
    }

    /**
     * @return true if alert is enabled.
     **/
    public boolean getIsAlertEnabled() {
        // Only the flags are checked, not the prices, so a side that is enabled with a null price
        // still counts as an enabled alert.
        return mIsPriceAboveEnabled || mIsPriceBelowEnabled;
    }

    public BigDecimal getPriceAbove() {
        return mPriceAbove;
    }

    public BigDecimal getPriceBelow() {
        return mPriceBelow;
    }

    public boolean isPriceAboveEnabled() {
        return mIsPriceAboveEnabled;
    }

    public boolean isPriceBelowEnabled() {
        return mIsPriceBelowEnabled;
    }

    public void setIsPriceAboveEnabled(boolean priceAboveEnabled) {
        this.mIsPriceAboveEnabled = priceAboveEnabled;
    }

    public void setIsPriceBelowEnabled(boolean priceBelowEnabled) {
        this.mIsPriceBelowEnabled = priceBelowEnabled;
    }

    public void setPriceAbove(BigDecimal priceAbove) {
        this.mPriceAbove = priceAbove;
    }

    public void setPriceBelow(BigDecimal priceBelow) {
        this.mPriceBelow = priceBelow;
    }

    public CurrencyState getCurrencyState() {
        return mCurrencyState;
    }

    public void setCurrencyState(CurrencyState currencyState) {
        this.mCurrencyState = currencyState;
    }

    /**
     * If either of the alerts is enabled and matched.
     **/
    public boolean hasAlertMatched(Coin coin) {
        // The above side is evaluated first. Because of short-circuiting, the below lookup only
        // runs when the above side does not match.
        return hasAlertAboveMatched(coin) || hasAlertBelowMatched(coin);
    }

    /**
     * If Alert Above is enabled and matched.
     **/
    public boolean hasAlertAboveMatched(Coin coin) {
        // If the above flag is off, the && short-circuits and the DAO lookup is skipped.
        // mPriceAbove is not read here, so a match rests only on the DAO call returning non-null
        // for the above key.
        return getIsAlertEnabled() && isPriceAboveEnabled() &&
                AlertDAO.retrieveCoinValueMatchStatic(coin, "alert_price_above_match_value") != null;
    }

    /**
     * If Alert Below is enabled and matched.
     **/
    public boolean hasAlertBelowMatched(Coin coin) {
        // This mirrors hasAlertAboveMatched, but uses the below flag and the below key, so the two
        // sides are checked independently.
        return getIsAlertEnabled() && isPriceBelowEnabled() &&
                AlertDAO.retrieveCoinValueMatchStatic(coin, "alert_price_below_match_value") != null;
    }
}

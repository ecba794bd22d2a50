/*
 * Holds one coin's price alert: the currency it is priced in and two independent thresholds, above
 * and below, each with its own enabled flag. The match checks never compare prices. They report a
 * match only when that direction is enabled and AlertDAO has a stored match value for the coin, so
 * a match counts only after something has recorded it.
 */
package com.belredor.coinmarketcap.alerts;

import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.general.coins.Coin;

import java.io.Serializable;
import java.math.BigDecimal;

public class Alert implements Serializable {

    private CurrencyState mCurrencyState;
    private boolean mIsPriceAboveEnabled;
    private BigDecimal mPriceAbove;
    private boolean mIsPriceBelowEnabled;
    private BigDecimal mPriceBelow;

    public Alert(boolean isPriceAboveEnabled, BigDecimal priceAbove, boolean isPriceBelowEnabled, BigDecimal priceBelow, CurrencyState selectedCurrency) {
        mCurrencyState = selectedCurrency;
        mIsPriceAboveEnabled = isPriceAboveEnabled;
        mPriceAbove = priceAbove;
        mIsPriceBelowEnabled = isPriceBelowEnabled;
        mPriceBelow = priceBelow;
    }

    public CurrencyState getCurrencyState() {
        return mCurrencyState;
    }

    public BigDecimal getPriceAbove() {
        return mPriceAbove;
    }

    /**
     * True when at least one direction is enabled; the thresholds are not looked at, so an enabled
     * threshold of zero still counts.
     */
    public boolean getIsAlertEnabled() {
        return mIsPriceAboveEnabled || mIsPriceBelowEnabled;
    }

    public boolean isPriceAboveEnabled() {
        return mIsPriceAboveEnabled;
    }

    /**
     * Needs the above flag and a non-null value stored under ALERT_PRICE_ABOVE_MATCH_VALUE plus
     * the coin id; mPriceAbove plays no part in the result.
     */
    public boolean hasAlertAboveMatched(Coin coin) {
        return getIsAlertEnabled() && isPriceAboveEnabled() && AlertDAO.retrieveCoinValueMatchStatic(coin, AlertDAO.ALERT_PRICE_ABOVE_MATCH_VALUE) != null;
    }

    public BigDecimal getPriceBelow() {
        return mPriceBelow;
    }

    /**
     * Mirrors the above check but reads the ALERT_PRICE_BELOW_MATCH_VALUE key, so the two
     * directions are tracked separately.
     */
    public boolean hasAlertBelowMatched(Coin coin) {
        return getIsAlertEnabled() && isPriceBelowEnabled() && AlertDAO.retrieveCoinValueMatchStatic(coin, AlertDAO.ALERT_PRICE_BELOW_MATCH_VALUE) != null;
    }

    /**
     * Either direction is enough; the below lookup runs only when the above check is false.
     */
    public boolean hasAlertMatched(Coin coin) {
        return hasAlertAboveMatched(coin) || hasAlertBelowMatched(coin);
    }

    public boolean isPriceBelowEnabled() {
        return mIsPriceBelowEnabled;
    }

    public void setCurrencyState(CurrencyState state) {
        mCurrencyState = state;
    }

    public void setIsPriceAboveEnabled(boolean isPriceAboveEnabled) {
        mIsPriceAboveEnabled = isPriceAboveEnabled;
    }

    public void setIsPriceBelowEnabled(boolean isPriceBelowEnabled) {
        mIsPriceBelowEnabled = isPriceBelowEnabled;
    }

    public void setPriceAbove(BigDecimal priceAbove) {
        mPriceAbove = priceAbove;
    }

    public void setPriceBelow(BigDecimal priceBelow) {
        mPriceBelow = priceBelow;
    }
}

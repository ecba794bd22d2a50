/*
 * Fixed list of price currencies, each pairing a numeric id, a code and a display symbol. Static
 * lookups scan values() by reference, code or id. A lookup that finds nothing falls back to
 * CurrencyStateDAO.CURRENCY_STATE_DEFAULT, except the symbol lookup.
 */
package com.belredor.coinmarketcap.currency;

/**
 * Enumeration with the currency state for prices.
 */
@SuppressWarnings({"unused", "MagicNumber"})
public enum CurrencyState {

    // Ids do not follow declaration order (EUR has id 1 but is declared eighth), so use
    // getCurrencyById rather than ordinal().
    USD(0, "USD", "$"),
    BTC(2, "BTC", "\u0e3f"),
    AUD(3, "AUD", "$"),
    BRL(5, "BRL", "R$"),
    CAD(6, "CAD", "$"),
    CHF(7, "CHF", "Fr."),
    CNY(8, "CNY", "\u00a5"),
    EUR(1, "EUR", "\u20ac"),
    GBP(12, "GBP", "\u00a3"),
    HKD(13, "HKD", "$"),
    IDR(16, "IDR", "Rp"),
    INR(18, "INR", "\u20b9"),
    JPY(19, "JPY", "\u00a5"),
    KRW(20, "KRW", "\u20a9"),
    MXN(21, "MXN", "$"),
    RUB(28, "RUB", "\t\u20bd"),
    MYR(22, "MYR", "RM"),
    BGN(4, "BGN", "\u043b\u0432"),
    HRK(14, "HRK", "kn"),
    RON(27, "RON", "lei"),
    NOK(23, "NOK", "KR"),
    TRY(32, "TRY", "\u20ba"),
    THB(31, "THB", "\u0e3f"),
    SGD(30, "SGD", "$"),
    SEK(29, "SEK", "kr"),
    NZD(24, "NZD", "$"),
    PLN(26, "PLN", "z\u0142"),
    PHP(25, "PHP", "\u20b1"),
    ZAR(33, "ZAR", "R"),
    ILS(17, "ILS", "\u20aa"),
    HUF(15, "HUF", "Ft"),
    DKK(10, "DKK", "kr"),
    CZK(9, "CZK", "K\u010d"),
    ETH(11, "ETH", "\u039e"),
    LTC(34, "LTC", "\u0141"),
    XRP(35, "XRP", "XRP"),
    DASH(36, "DASH", "DASH"),
    CLP(37, "CLP", "$");

    private final int mId;
    private final String mCode;
    private final String mSymbol;

    CurrencyState(int id, String code, String symbol) {
        mId = id;
        mCode = code;
        mSymbol = symbol;
    }

    // Any non-null constant matches itself by reference; only null misses, and then the default
    // currency's code is returned.
    public static String getCodeByCurrency(CurrencyState currencyState) {
        for (CurrencyState currency : CurrencyState.values()) {
            if (currency == currencyState) return currency.getCode();
        }

        return CurrencyStateDAO.CURRENCY_STATE_DEFAULT.getCode();
    }

    // Matching is exact and case-sensitive, so "usd" or null yields the default. Reaching the
    // fallback loads CurrencyStateDAO, whose static fields need AppApplication's instance.
    public static CurrencyState getCurrencyByCode(String code) {
        for (CurrencyState currency : CurrencyState.values()) {
            if (currency.getCode().equals(code)) return currency;
        }

        return CurrencyStateDAO.CURRENCY_STATE_DEFAULT;
    }

    public static CurrencyState getCurrencyById(int currencyId) {
        for (CurrencyState currency : CurrencyState.values()) {
            if (currency.getId() == currencyId) return currency;
        }

        return CurrencyStateDAO.CURRENCY_STATE_DEFAULT;
    }

    // Unlike the other lookups, an unknown code gives an empty string instead of the default
    // currency's symbol.
    public static String getCurrencySymbolByCode(String code) {
        for (CurrencyState currency : CurrencyState.values()) {
            if (currency.getCode().equals(code)) return currency.getSymbol();
        }

        return "";
    }

    public String getCode() {
        return mCode;
    }

    public int getId() {
        return mId;
    }

    public String getSymbol() {
        return mSymbol;
    }
}

/*
 * Lists the supported currencies, each with a numeric id, a code string and a display symbol;
 * declaration order does not follow id order. The static lookups scan values() in a linear pass.
 * Unknown ids or codes fall back to CurrencyStateDAO's default, USD, while the symbol lookup falls
 * back to an empty string.
 */
package com.galravia.app.ui.common.currency;

public enum CurrencyState {
    /**
     * Ids are not tied to declaration order (EUR is 1, BTC is 2), so lookups match on getId()
     * rather than on ordinal().
     */
    USD(0, "USD", "$"),
    BTC(2, "BTC", "฿"),
    AUD(3, "AUD", "$"),
    BRL(5, "BRL", "R$"),
    CAD(6, "CAD", "$"),
    CHF(7, "CHF", "Fr."),
    CNY(8, "CNY", "¥"),
    EUR(1, "EUR", "€"),
    GBP(12, "GBP", "£"),
    HKD(13, "HKD", "$"),
    IDR(16, "IDR", "Rp"),
    INR(18, "INR", "₹"),
    JPY(19, "JPY", "¥"),
    KRW(20, "KRW", "₩"),
    MXN(21, "MXN", "$"),
    /**
     * The RUB symbol begins with a tab character, which getSymbol and getCurrencySymbolByCode
     * return as part of the string.
     */
    RUB(28, "RUB", "\t₽"),

    MYR(22, "MYR", "RM"),
    BGN(4, "BGN", "лв"),
    HRK(14, "HRK", "kn"),
    RON(27, "RON", "lei"),
    NOK(23, "NOK", "KR"),
    TRY(32, "TRY", "₺"),
    THB(31, "THB", "฿"),

    SGD(30, "SGD", "$"),
    SEK(29, "SEK", "kr"),
    NZD(24, "NZD", "$"),
    PLN(26, "PLN", "zł"),
    PHP(25, "PHP", "₱"),
    ZAR(33, "ZAR", "R"),
    ILS(17, "ILS", "₪"),
    HUF(15, "HUF", "Ft"),
    DKK(10, "DKK", "kr"),
    CZK(9, "CZK", "Kč"),

    ETH(11, "ETH", "Ξ"),
    LTC(34, "LTC", "Ł"),
    XRP(35, "XRP", "XRP"),
    DASH(36, "DASH", "DASH"),


    CLP(37, "CLP", "$"),
    ARS(38, "ARS", "$"),
    EGP(39, "EGP", "E£"),
    PKR(40, "PKR", "Rs"),
    UAH(41, "UAH", "₴"),
    KES(42, "KES", "KSh"),
    NGN(43, "NGN", "₦");

    private final int mId;
    private final String mCode;
    private final String mSymbol;

    CurrencyState(int id, String code, String symbol) {
        this.mId = id;
        this.mCode = code;
        this.mSymbol = symbol;
    }

    public int getId() {
        return mId;
    }

    public String getSymbol() {
        return mSymbol;
    }

    public String getCode() {
        return mCode;
    }

    /**
     * Every non-null constant matches itself, so this returns state.getCode(); only a null
     * argument reaches the default code.
     */
    public static String getCodeByCurrency(final CurrencyState state) {
        for (final CurrencyState currency : CurrencyState.values()) {
            if (currency == state) {
                return currency.getCode();
            }
        }
        return CurrencyStateDAO.CURRENCY_STATE_DEFAULT.getCode();
    }

    public static CurrencyState getCurrencyById(int id) {
        for (CurrencyState state : CurrencyState.values()) {
            if (state.getId() == id) {
                return state;
            }
        }
        return CurrencyStateDAO.CURRENCY_STATE_DEFAULT;
    }

    /**
     * Matching is case-sensitive, unlike the dialog's index search: "eur" or null returns the
     * default USD rather than EUR.
     */
    public static CurrencyState getCurrencyByCode(String code) {
        for (CurrencyState state : CurrencyState.values()) {
            if (state.getCode().equals(code)) {
                return state;
            }
        }
        return CurrencyStateDAO.CURRENCY_STATE_DEFAULT;
    }

    public static String getCurrencySymbolByCode(String code) {
        for (CurrencyState state : CurrencyState.values()) {
            if (state.getCode().equals(code)) {
                final String symbol = state.getSymbol();
                // Symbols of three or more characters get a trailing space, so "Fr." becomes "Fr.
                // " and "KSh" becomes "KSh ", while "$" and RUB's two-character "\t₽" stay as they
                // are.
                if (symbol.length() >= 3)
                    return state.getSymbol() + " ";
                else
                    return state.getSymbol();
            }
        }
        // An unknown code yields an empty symbol instead of the default currency's symbol.
        return "";
    }
}

/*
 * Caches the latest exchange-rate reply as Gson JSON in shared preferences, with the reply's time
 * in milliseconds under a separate key. When a key is absent, readers fall back: the rates to a
 * built-in JSON set, and the time to a stamp one day before this class loaded. hasStaleData passes
 * that time, the current UTC time and a five-minute window to DateUtil.isDiffMoreThan. Both keys
 * are written only through the store methods; nothing here clears them.
 */
package com.belredor.coinmarketcap.currencyExchange;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.general.utilities.DateUtil;
import com.galravia.app.data.currency_exchange.CurrencyExchange;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Data Access Object of the currency exchange rates.
 */

public class RatesDAO {

    /**
     * Preference key for the rate JSON; the reader and hasCurrencyExchangeInPrefs both check this
     * same key.
     */
    private static final String CURRENCY_EXCHANGE_RATES = "currency_exchange_rates";
    /**
     * Read once at class load, which requires AppApplication's instance to exist by then.
     */
    private static final SharedPreferences mSharedPreferences = AppApplication.getInstance().getSharedPreferences();
    /**
     * Computed once when the class loads, not per call, so in a process running for days it stays
     * one day before load time, not before now.
     */
    private static final long YESTERDAY_TIMESTAMP = new DateTime(DateTimeZone.UTC).minusDays(1).getMillis();
    private final static Gson gson = new Gson();
    /**
     * Key for the reply time in milliseconds, kept apart from the rate JSON.
     */
    private static final String LATEST_RATES_TIMESTAMP = "latest_rates_response_timestamp";
    /**
     * Five minutes in milliseconds, 5 * 60 * 1000 = 300000, the window passed to the staleness
     * comparison.
     */
    private static final int DATA_CACHING_TIME = 5 * 60 * 1000; //5 Minutes
    /**
     * Fallback reply parsed whenever no rates are stored. It is never written to preferences, so
     * hasCurrencyExchangeInPrefs stays false while it is in use. Its keys are unquoted, which
     * Gson's lenient string parsing accepts. Its rates are relative to its base field, and its
     * timestamp is in seconds like a server reply.
     */
    private static final String DEFAULT_CURRENCY_EXCHANGE = "{\n" +
            "disclaimer: \"Usage subject to terms: https://openexchangerates.org/terms\",\n" +
            "license: \"https://openexchangerates.org/license\",\n" +
            "timestamp: 1516658400,\n" +
            "base: \"USD\",\n" +
            "rates: {\n" +
            "AED: 3.673097,\n" +
            "AFN: 69.505,\n" +
            "ALL: 109.31,\n" +
            "AMD: 483.164905,\n" +
            "ANG: 1.785085,\n" +
            "AOA: 184.093498,\n" +
            "ARS: 19.1375,\n" +
            "AUD: 1.247409,\n" +
            "AWG: 1.789995,\n" +
            "AZN: 1.7,\n" +
            "BAM: 1.5964,\n" +
            "BBD: 2,\n" +
            "BDT: 83.283706,\n" +
            "BGN: 1.594803,\n" +
            "BHD: 0.376984,\n" +
            "BIF: 1771,\n" +
            "BMD: 1,\n" +
            "BND: 1.318949,\n" +
            "BOB: 6.935124,\n" +
            "BRL: 3.202,\n" +
            "BSD: 1,\n" +
            "BTC: 0.000097325193,\n" +
            "BTN: 63.867378,\n" +
            "BTS: 3.4611307801,\n" +
            "BWP: 9.685977,\n" +
            "BYN: 1.979609,\n" +
            "BZD: 2.010176,\n" +
            "CAD: 1.244375,\n" +
            "CDF: 1595,\n" +
            "CHF: 0.961805,\n" +
            "CLF: 0.0228,\n" +
            "CLP: 605,\n" +
            "CNH: 6.403037,\n" +
            "CNY: 6.404726,\n" +
            "COP: 2857.91,\n" +
            "CRC: 566.84,\n" +
            "CUC: 1,\n" +
            "CUP: 25.5,\n" +
            "CVE: 90.3,\n" +
            "CZK: 20.71625,\n" +
            "DASH: 0.0014062484,\n" +
            "DJF: 178.97,\n" +
            "DKK: 6.07081,\n" +
            "DOGE: 157.425625806,\n" +
            "DOP: 48.43,\n" +
            "DZD: 114.2445,\n" +
            "EAC: 2867.98535556,\n" +
            "EGP: 17.7065,\n" +
            "EMC: 1.2125648612,\n" +
            "ERN: 15.100528,\n" +
            "ETB: 27.56,\n" +
            "ETH: 0.0010551473,\n" +
            "EUR: 0.815528,\n" +
            "FCT: 0.0240134549,\n" +
            "FJD: 2.002452,\n" +
            "FKP: 0.714959,\n" +
            "FTC: 22.4451027826,\n" +
            "GBP: 0.714959,\n" +
            "GEL: 2.554028,\n" +
            "GGP: 0.714959,\n" +
            "GHS: 4.5525,\n" +
            "GIP: 0.714959,\n" +
            "GMD: 48.68,\n" +
            "GNF: 9005,\n" +
            "GTQ: 7.35284,\n" +
            "GYD: 207.82,\n" +
            "HKD: 7.818326,\n" +
            "HNL: 23.599482,\n" +
            "HRK: 6.064555,\n" +
            "HTG: 64.115051,\n" +
            "HUF: 252.532,\n" +
            "IDR: 13388.631498,\n" +
            "ILS: 3.4155,\n" +
            "IMP: 0.714959,\n" +
            "INR: 63.8877,\n" +
            "IQD: 1183,\n" +
            "IRR: 36049.966156,\n" +
            "ISK: 102.86,\n" +
            "JEP: 0.714959,\n" +
            "JMD: 124.453954,\n" +
            "JOD: 0.709565,\n" +
            "JPY: 110.92163158,\n" +
            "KES: 102.705,\n" +
            "KGS: 69.262001,\n" +
            "KHR: 4015,\n" +
            "KMF: 401.85,\n" +
            "KPW: 900,\n" +
            "KRW: 1069.4,\n" +
            "KWD: 0.30056,\n" +
            "KYD: 0.833383,\n" +
            "KZT: 324.220198,\n" +
            "LAK: 8316.3,\n" +
            "LBP: 1513.3,\n" +
            "LD: 256.3,\n" +
            "LKR: 154.135901,\n" +
            "LRD: 127.96162,\n" +
            "LSL: 12.055,\n" +
            "LTC: 0.0058628675,\n" +
            "LYD: 1.34,\n" +
            "MAD: 9.2225,\n" +
            "MDL: 16.837945,\n" +
            "MGA: 3235,\n" +
            "MKD: 50.21769,\n" +
            "MMK: 1351.699087,\n" +
            "MNT: 2420.075785,\n" +
            "MOP: 8.052175,\n" +
            "MRO: 355.5,\n" +
            "MRU: 35.4,\n" +
            "MUR: 32.8535,\n" +
            "MVR: 15.400126,\n" +
            "MWK: 725.245,\n" +
            "MXN: 18.680109,\n" +
            "MYR: 3.934995,\n" +
            "MZN: 59,\n" +
            "NAD: 12.055,\n" +
            "NGN: 360,\n" +
            "NIO: 30.98,\n" +
            "NMC: 0.2889569779,\n" +
            "NOK: 7.854967,\n" +
            "NPR: 102.208349,\n" +
            "NVC: 0.3852517642,\n" +
            "NXT: 2.7807375499,\n" +
            "NZD: 1.364629,\n" +
            "OMR: 0.384954,\n" +
            "PAB: 1,\n" +
            "PEN: 3.2135,\n" +
            "PGK: 3.2025,\n" +
            "PHP: 50.895,\n" +
            "PKR: 110.75,\n" +
            "PLN: 3.39898,\n" +
            "PPC: 0.2103894809,\n" +
            "PYG: 5680.127124,\n" +
            "QAR: 3.6411,\n" +
            "RON: 3.806701,\n" +
            "RSD: 96.826205,\n" +
            "RUB: 56.4838,\n" +
            "RWF: 846,\n" +
            "SAR: 3.75035,\n" +
            "SBD: 7.720568,\n" +
            "SCR: 13.719667,\n" +
            "SDG: 7.025,\n" +
            "SEK: 8.01851,\n" +
            "SGD: 1.318875,\n" +
            "SHP: 0.714959,\n" +
            "SLL: 7663.973419,\n" +
            "SOS: 582,\n" +
            "SRD: 7.458,\n" +
            "SSP: 130.2634,\n" +
            "STD: 20176.934941,\n" +
            "STN: 20.135,\n" +
            "STR: 2.2656427112,\n" +
            "SVC: 8.750291,\n" +
            "SYP: 515.05499,\n" +
            "SZL: 12.055,\n" +
            "THB: 31.8475,\n" +
            "TJS: 8.823355,\n" +
            "TMT: 3.50998,\n" +
            "TND: 2.436097,\n" +
            "TOP: 2.24363,\n" +
            "TRY: 3.7755,\n" +
            "TTD: 6.764691,\n" +
            "TWD: 29.205,\n" +
            "TZS: 2247.1,\n" +
            "UAH: 28.934,\n" +
            "UGX: 3633.25,\n" +
            "USD: 1,\n" +
            "UYU: 28.563778,\n" +
            "UZS: 8171,\n" +
            "VEF: 10.04885,\n" +
            "VEF_BLKMKT: 223743.06,\n" +
            "VEF_DICOM: 11311,\n" +
            "VEF_DIPRO: 10,\n" +
            "VND: 22702.782397,\n" +
            "VTC: 0.2515693799,\n" +
            "VUV: 105.284482,\n" +
            "WST: 2.510752,\n" +
            "XAF: 534.951074,\n" +
            "XAG: 0.05880648,\n" +
            "XAU: 0.00074963,\n" +
            "XCD: 2.70255,\n" +
            "XDR: 0.693433,\n" +
            "XMR: 0.0034153598,\n" +
            "XOF: 534.951074,\n" +
            "XPD: 0.00090871,\n" +
            "XPF: 97.318336,\n" +
            "XPM: 1.0228871096,\n" +
            "XPT: 0.00100201,\n" +
            "XRP: 0.8627970029,\n" +
            "YER: 250.3,\n" +
            "ZAR: 12.0505,\n" +
            "ZMW: 9.716587,\n" +
            "ZWL: 322.355011\n" +
            "}\n" +
            "}";

    /**
     * Parses a fresh object on every call, from the stored JSON or the fallback above, so callers
     * never share one instance.
     */
    public static CurrencyExchange getCurrencyExchangeFromPrefs() {
        String ratesJson = mSharedPreferences.getString(CURRENCY_EXCHANGE_RATES, DEFAULT_CURRENCY_EXCHANGE);
        return gson.fromJson(ratesJson, CurrencyExchange.class);
    }

    /**
     * With no stored time, this yields YESTERDAY_TIMESTAMP.
     */
    private static long getLatestResponseTimeStamp() {
        return mSharedPreferences.getLong(LATEST_RATES_TIMESTAMP, YESTERDAY_TIMESTAMP);
    }

    /**
     * Checks only that the key exists, not that its JSON parses or holds rates. The built-in
     * fallback never counts.
     */
    public static boolean hasCurrencyExchangeInPrefs() {
        return mSharedPreferences.getString(CURRENCY_EXCHANGE_RATES, null) != null;
    }

    /**
     * Passes the stored or default time, the current UTC time in milliseconds and the five-minute
     * window. With nothing stored, the first argument is one day before class load.
     */
    public static boolean hasStaleData() {
        return DateUtil.isDiffMoreThan(
                getLatestResponseTimeStamp(),
                new DateTime(DateTimeZone.UTC).getMillis(),
                DATA_CACHING_TIME);
    }

    /**
     * A null argument or an empty rate map leaves the previous copy untouched. A non-null argument
     * must have a non-null rate map, because isEmpty() is called on it.
     */
    public static void storeRates(CurrencyExchange currencyExchange) {
        if (currencyExchange != null && !currencyExchange.getRates().isEmpty()) {
            // Gson writes the raw timestamp field, still in seconds, so reading it back and
            // calling getTimestamp gives the same milliseconds as before. The separate millisecond
            // stamp is not part of this JSON.
            String currencyExchangeJson = gson.toJson(currencyExchange);
            mSharedPreferences.edit()
                    .putString(CURRENCY_EXCHANGE_RATES, currencyExchangeJson)
                    .apply();
        }
    }

    /**
     * Expects milliseconds. CurrencyExchangeRequests passes either a one-day-back time or
     * getTimestamp(), both in milliseconds; e.g. a reply time of 1700 seconds is stored as
     * 1700000.
     */
    public static void storeResponseTimestamp(long timestamp) {
        mSharedPreferences.edit()
                .putLong(LATEST_RATES_TIMESTAMP, timestamp)
                .apply();
    }
}

/*
 * Static helpers for the coin lists: Yes/No dialogs that add or remove a favourite and announce it
 * on the EventBus, symbol and currency checks used when showing prices, string validators, and a
 * set of in-place list sorts. sortCoins reads the saved sorting state and calls one sort. Each
 * sort wraps Collections.sort with a comparator whose parameters are named (t2, t1), so t2 is the
 * first argument and t1 the second. The sort methods are static synchronized and share the class
 * lock. Missing numbers become Float.MIN_VALUE, the smallest positive float, not the most negative
 * one.
 */
package com.belredor.coinmarketcap.general.coins;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.AllCoinsAdapter;
import com.belredor.coinmarketcap.currency.CurrencyState;
import com.belredor.coinmarketcap.currencyExchange.RatesDAO;
import com.belredor.coinmarketcap.favourites.FavouritesDAO;
import com.belredor.coinmarketcap.favourites.OnCoinFavouriteActionEvent;
import com.belredor.coinmarketcap.general.sorting.AllCoinsPeriodStateDAO;
import com.belredor.coinmarketcap.general.sorting.SortingStateDAO;
import com.belredor.coinmarketcap.general.utilities.PeriodUtil;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CoinsUtil {

    /**
     * Yes saves the coin as a favourite and then posts a sticky ADD event, so a subscriber that
     * registers after the tap still gets the latest one. No just closes the dialog. A null title
     * leaves the dialog untitled.
     */
    public static void favouriteCoinDialog(Context context, String title, final Coin coinToFavourite) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            FavouritesDAO.storeCoin(coinToFavourite);
            EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.ADD, coinToFavourite));
        });

        builder.setNegativeButton(R.string.no, null);

        builder.show();
    }

    /**
     * Same as favouriteCoinDialog, but Yes removes the coin from favourites before the sticky
     * REMOVE event is posted.
     */
    public static void removeCoinDialog(Context context, String title, final Coin coinToRemove) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (title != null) builder.setTitle(title);

        builder.setPositiveButton(R.string.yes, (dialog, which) -> {
            FavouritesDAO.removeCoin(coinToRemove);
            EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE, coinToRemove));
        });

        builder.setNegativeButton(R.string.no, null);

        builder.show();
    }

    /**
     * Maps two symbols to their CryptoCompare form, ignoring case. For example, "miota" becomes
     * "IOT", and any other symbol comes back unchanged in its original case. A null symbol throws
     * NullPointerException.
     */
    public static String convertSymbolFromCmcToCryptoCompare(String coinMarketCapSymbol) {
        if (coinMarketCapSymbol.equalsIgnoreCase("MIOTA")) return "IOT";
        if (coinMarketCapSymbol.equalsIgnoreCase("RDN")) return "RDNSTAR";
        return coinMarketCapSymbol;
    }

    /**
     * True only when the selected currency is itself a coin and id names that coin. For example,
     * ("Bitcoin", BTC) is true. Every other state, such as USD, falls through to false.
     */
    public static boolean isCoinInCurrencyStateList(String id, CurrencyState state) {
        switch(state) {
            case BTC:
                return "bitcoin".equalsIgnoreCase(id);
            case ETH:
                return "ethereum".equalsIgnoreCase(id);
            case LTC:
                return "litecoin".equalsIgnoreCase(id);
            case XRP:
                return "ripple".equalsIgnoreCase(id);
            case DASH:
                return "dash".equalsIgnoreCase(id);
        }
        return false;
    }

    /**
     * A coin priced in its own currency is always worth one unit, so it shows "<symbol> 1.00"
     * without using rates. Every other coin formats its own price.
     */
    public static String getPriceForDisplay(Coin coin, CurrencyState currencyState, Map<String, Double> rates, boolean useAll) {
        boolean topExchangeRate = isCoinInCurrencyStateList(coin.getId(), currencyState);
        return topExchangeRate ? currencyState.getSymbol() + " 1.00" : coin.getPriceForDisplay(currencyState, rates, useAll);
    }

    /**
     * null is checked first so isEmpty is never called on null. "N/A" matches in any case.
     */
    public static boolean isInvalidField(String field) {
        return field == null || "N/A".equalsIgnoreCase(field) || field.isEmpty();
    }

    /**
     * These getters feed the comparators. A null value becomes Float.MIN_VALUE. A non-numeric
     * string makes Float.valueOf throw NumberFormatException, which ends the sort.
     */
    private static Float getPercentageChange1h(Coin coin) {
        return coin.getPercentChange1h() != null ? Float.valueOf(coin.getPercentChange1h()) : Float.MIN_VALUE;
    }

    private static Float getPercentageChange24h(Coin coin) {
        return coin.getPercentChange24h() != null ? Float.valueOf(coin.getPercentChange24h()) : Float.MIN_VALUE;
    }

    private static Float getPercentageChange7d(Coin coin) {
        return coin.getPercentChange7d() != null ? Float.valueOf(coin.getPercentChange7d()) : Float.MIN_VALUE;
    }

    private static Float getVolumeInUSD_24h(Coin coin) {
        return coin.getVolume24hUsd() != null ? Float.valueOf(coin.getVolume24hUsd()) : Float.MIN_VALUE;
    }

    /**
     * Allows an optional sign, optional whole digits and an optional dot, and needs at least one
     * digit at the end. "-12", ".5" and "3.14" pass; "5.", "1e3" and "" fail.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[-+]?\\d*\\.?\\d+");
    }

    /**
     * isNumeric screens the volume, so BigDecimal never parses a null or bad volume; value is not
     * checked and must parse. BigDecimal.compareTo returns only -1, 0 or 1, so == 1 means strictly
     * greater: "1500.5" against "1000" is true, and "1000.00" against "1000" is false.
     */
    public static boolean hasVolumeGreaterThan(Coin coin, String value) {
        return CoinsUtil.isNumeric(coin.getVolume24hUsd()) && new BigDecimal(coin.getVolume24hUsd()).compareTo(new BigDecimal(value)) == 1;
    }

    /**
     * Sorts by 1h change, highest first, because the comparator compares the second argument's
     * value with the first's. With changes 2.0, -1.0 and null, the order is 2.0, null (MIN_VALUE,
     * just above zero), -1.0.
     */
    public static synchronized void sortByChange1h(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                return Float.compare(getPercentageChange1h(t1), getPercentageChange1h(t2));
            }
        });
    }


    /**
     * Sorts by 1h change, lowest first, by comparing the first argument with the second.
     */
    public static synchronized void sortByChange1hLH(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                return Float.compare(getPercentageChange1h(t2), getPercentageChange1h(t1));
            }
        });
    }

    /**
     * Uses the same scheme as sortByChange1h, for the 24h change: highest first.
     */
    public static synchronized void sortByChange24h(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                return Float.compare(getPercentageChange24h(t1), getPercentageChange24h(t2));
            }
        });
    }

    /**
     * Sorts by 24h change, lowest first; a null change sorts just after the negative values.
     */
    public static synchronized void sortByChange24hLH(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                return Float.compare(getPercentageChange24h(t2), getPercentageChange24h(t1));
            }
        });
    }

    /**
     * Sorts by 7d change, highest first.
     */
    public static synchronized void sortByChange7d(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                return Float.compare(getPercentageChange7d(t1), getPercentageChange7d(t2));
            }
        });
    }

    /**
     * Sorts by 7d change, lowest first.
     */
    public static synchronized void sortByChange7dLH(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                return Float.compare(getPercentageChange7d(t2), getPercentageChange7d(t1));
            }
        });
    }

    /**
     * Sorts by market cap in USD, highest first. The stored exchange rates are read once before
     * sorting, not on each comparison. Invalid caps become Float.MIN_VALUE and land after every
     * positive cap. Only this sort returns early on a null list.
     */
    public static synchronized void sortByMarketCap(List<Coin> AllCoins) {
        if(AllCoins == null) return;
        Map<String, Double> rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                String t2stringValue = t2.getMarketCap(CurrencyState.USD, rates);
                Float toSecondFloat = isInvalidField(t2stringValue) ? Float.MIN_VALUE : Float.valueOf(t2stringValue);
                String t1stringValue = t1.getMarketCap(CurrencyState.USD, rates);
                Float toFirstFloat = isInvalidField(t1stringValue) ? Float.MIN_VALUE : Float.valueOf(t1stringValue);
                return toFirstFloat.compareTo(toSecondFloat);
            }
        });
    }

    /**
     * Lowest market cap first, taken from rank order with the largest rank number first; the cap
     * values themselves are never compared.
     */
    public static synchronized void sortByMarketCapLH(List<Coin> AllCoins) {
        sortByRankLH(AllCoins);
    }

    /**
     * NAME_HL sorts here and gives case-insensitive A to Z order, because the first name is
     * compared with the second. Locale.ENGLISH keeps the uppercasing the same under every device
     * locale. A null name throws NullPointerException.
     */
    public static synchronized void sortByName(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                String t2name = t2.getName().toUpperCase(Locale.ENGLISH);
                String t1name = t1.getName().toUpperCase(Locale.ENGLISH);
                return t2name.compareTo(t1name);
            }
        });
    }

    /**
     * Z to A, because the second name is compared with the first.
     */
    public static synchronized void sortByNameLH(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                String t2name = t2.getName().toUpperCase(Locale.ENGLISH);
                String t1name = t1.getName().toUpperCase(Locale.ENGLISH);
                return t1name.compareTo(t2name);
            }
        });
    }

    /**
     * Sorts by USD price from the stored rates, highest first. Invalid prices become
     * Float.MIN_VALUE and sort after positive prices.
     */
    public static synchronized void sortByPrice(List<Coin> AllCoins) {
        Map<String, Double> rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                String t2stringValue = t2.getPriceRaw(CurrencyState.USD, rates);
                Float t2Float = isInvalidField(t2stringValue) ? Float.MIN_VALUE : Float.valueOf(t2stringValue);
                String t1stringValue = t1.getPriceRaw(CurrencyState.USD, rates);
                Float t1Float = isInvalidField(t1stringValue) ? Float.MIN_VALUE : Float.valueOf(t1stringValue);
                return t1Float.compareTo(t2Float);
            }
        });
    }

    /**
     * Sorts by USD price, lowest first, so invalid prices come before positive ones.
     */
    public static synchronized void sortByPriceLH(List<Coin> AllCoins) {
        Map<String, Double> rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                String t2stringValue = t2.getPriceRaw(CurrencyState.USD, rates);
                Float t2Float = isInvalidField(t2stringValue) ? Float.MIN_VALUE : Float.valueOf(t2stringValue);
                String t1stringValue = t1.getPriceRaw(CurrencyState.USD, rates);
                Float t1Float = isInvalidField(t1stringValue) ? Float.MIN_VALUE : Float.valueOf(t1stringValue);
                return t2Float.compareTo(t1Float);
            }
        });
    }

    /**
     * Sorts by rank number, lowest first, so rank 1 leads. A null rank becomes Integer.MIN_VALUE
     * and sorts ahead of ranked coins, and a non-numeric rank throws NumberFormatException. The
     * ints are widened and compared with Float.compare.
     */
    public static synchronized void sortByRank(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                String rawfirstInt = t1.getRank();
                Integer firstInt = rawfirstInt == null ? Integer.MIN_VALUE : Integer.valueOf(rawfirstInt);
                String rawsecondInt = t2.getRank();
                Integer secondInt = rawsecondInt == null ? Integer.MIN_VALUE : Integer.valueOf(rawsecondInt);
                return Float.compare(secondInt, firstInt);
            }
        });
    }

    /**
     * Largest rank number first; null ranks go to the end.
     */
    public static synchronized void sortByRankLH(List<Coin> AllCoins) {
        Collections.sort(AllCoins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                String rawfirstInt = t1.getRank();
                Integer firstInt = rawfirstInt == null ? Integer.MIN_VALUE : Integer.valueOf(rawfirstInt);
                String rawsecondInt = t2.getRank();
                Integer secondInt = rawsecondInt == null ? Integer.MIN_VALUE : Integer.valueOf(rawsecondInt);
                return Float.compare(firstInt, secondInt);
            }
        });
    }

    /**
     * Sorts by 24h USD volume, highest first.
     */
    public static synchronized void sortByVolumeUSD(List<Coin> coins) {
        Collections.sort(coins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                return Float.compare(getVolumeInUSD_24h(t1), getVolumeInUSD_24h(t2));
            }
        });
    }

    /**
     * Sorts by 24h USD volume, lowest first, by comparing the first argument with the second.
     */
    public static synchronized void sortByVolumeUSD_LH(List<Coin> coins) {
        Collections.sort(coins, new Comparator<Coin>() {
            @Override
            public int compare(Coin t2, Coin t1) {
                return Float.compare(getVolumeInUSD_24h(t2), getVolumeInUSD_24h(t1));
            }
        });
    }

    /**
     * Sorts coins in place using the method that matches the saved sorting state. The change sorts
     * also use the period saved for the all-coins list. A state with no case here leaves the list
     * unchanged.
     */
    public static void sortCoins(List<Coin> coins) {
        switch (SortingStateDAO.getStateString()) {
            case NAME_HL:
                CoinsUtil.sortByName(coins);
                break;
            case NAME_LH:
                CoinsUtil.sortByNameLH(coins);
                break;
            case PRICE_HL:
                CoinsUtil.sortByPrice(coins);
                break;
            case PRICE_LH:
                CoinsUtil.sortByPriceLH(coins);
                break;
            case MARKET_CAP_HL:
                CoinsUtil.sortByMarketCap(coins);
                break;
            case MARKET_CAP_LH:
                CoinsUtil.sortByMarketCapLH(coins);
                break;
            case VOLUME_HL:
                CoinsUtil.sortByVolumeUSD(coins);
                break;
            case VOLUME_LH:
                CoinsUtil.sortByVolumeUSD_LH(coins);
                break;
            case CHANGE_HL:
                PeriodUtil.sortCoinsByPercentageForPeriodHL(coins, AllCoinsPeriodStateDAO.getState());
                break;
            case CHANGE_LH:
                PeriodUtil.sortCoinsByPercentageForPeriodLH(coins, AllCoinsPeriodStateDAO.getState());
                break;
        }
    }
}

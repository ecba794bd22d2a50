/*
 * Sorts coin lists in place by rank, market cap, price, volume, name or percentage change, and
 * also holds helpers for field checks, price display, favourite dialogs and details-screen
 * intents. sortCoins reads the sort state saved for a section and hands the list to one sorter.
 * The price and market cap sorters take one snapshot of the stored exchange rates and compare
 * values converted to USD. Each sorter is static synchronized, so they share the class lock and
 * two sorts through them never run at once. Missing numeric values are replaced by a fixed
 * fallback before comparing.
 */
package com.galravia.app.data.coins.cmc;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.galravia.app.R;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.tracking.TrackingConstants;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;
import com.galravia.app.ui.common.sorting.CoinsSortingStateDAO;
import com.galravia.app.ui.common.sorting.PercentagePeriodChangeDAO;
import com.galravia.app.ui.main_features.all_coins.AllCoinsAdapter;
import com.galravia.app.ui.main_features.details.CoinDetailsActivity;
import com.galravia.app.ui.main_features.favourites.FavouritesDAO;
import com.galravia.app.ui.main_features.favourites.OnCoinFavouriteActionEvent;
import com.galravia.app.utils.PeriodUtil;
import com.galravia.lib.core_components.tracking.AppTrackings;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class CoinsUtil {

  /**
   * Blank ranks map to Integer.MAX_VALUE, so unranked coins go last. For example, ranks "3", ""
   * and "1" sort to 1, 3, blank. A non-blank rank that is not an integer makes Integer.parseInt
   * throw NumberFormatException and aborts the sort.
   */
  private static synchronized void sortByRankAsc(final List<? extends Coin> coins) {
    if (coins == null) return;

    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        int o1RankInt = StringUtils.isBlank(o1.getRank()) ? Integer.MAX_VALUE : Integer.parseInt(o1.getRank());
        int o2RankInt = StringUtils.isBlank(o2.getRank()) ? Integer.MAX_VALUE : Integer.parseInt(o2.getRank());

        return Integer.compare(o1RankInt, o2RankInt);
      }
    });
  }

  /**
   * Uses the same rank mapping as the ascending sort with the comparison reversed, so unranked
   * coins come first.
   */
  private static synchronized void sortByRankDesc(final List<? extends Coin> coins) {
    if (coins == null) return;

    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        int o1RankInt = StringUtils.isBlank(o1.getRank()) ? Integer.MAX_VALUE : Integer.parseInt(o1.getRank());
        int o2RankInt = StringUtils.isBlank(o2.getRank()) ? Integer.MAX_VALUE : Integer.parseInt(o2.getRank());

        return Integer.compare(o2RankInt, o1RankInt);
      }
    });
  }

  private static synchronized void sortByMarketCapDesc(final List<? extends Coin> coins) {
    if (coins == null) return;

    // Rates are read once before sorting, so every comparison uses the same snapshot. Values are
    // converted to USD whatever currency is selected, so the order does not depend on the display
    // currency.
    final Map<String, Double> rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        String o1Mc = o1.getMarketCap(CurrencyState.USD, rates);
        String o2Mc = o2.getMarketCap(CurrencyState.USD, rates);

        // Null, empty or "N/A" caps become Float.MIN_VALUE, the smallest positive float, so in
        // this descending order they sort below every positive cap.
        Float o1McFloat = isInvalidField(o1Mc) ? Float.MIN_VALUE : Float.parseFloat(o1Mc);
        Float o2McFloat = isInvalidField(o2Mc) ? Float.MIN_VALUE : Float.parseFloat(o2Mc);

        return Float.compare(o2McFloat, o1McFloat);
      }
    });
  }

  /**
   * Mirror of the descending sort: missing caps sort before every positive cap.
   */
  private static synchronized void sortByMarketCapAsc(final List<? extends Coin> coins) {
    if (coins == null) return;

    final Map<String, Double> rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        String o1Mc = o1.getMarketCap(CurrencyState.USD, rates);
        String o2Mc = o2.getMarketCap(CurrencyState.USD, rates);

        Float o1McFloat = isInvalidField(o1Mc) ? Float.MIN_VALUE : Float.parseFloat(o1Mc);
        Float o2McFloat = isInvalidField(o2Mc) ? Float.MIN_VALUE : Float.parseFloat(o2Mc);

        return Float.compare(o1McFloat, o2McFloat);
      }
    });
  }

  /**
   * Highest 24h change comes first. coins must be non-null, because this sort has no null check,
   * unlike the rank and market cap sorts.
   */
  public static synchronized void sortByChange24h(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        // The arguments are swapped, with o2 first, to give descending order.
        return Float.compare(getPercentageChange24h(o2), getPercentageChange24h(o1));
      }
    });
  }

  public static synchronized void sortByChange24hLH(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        return Float.compare(getPercentageChange24h(o1), getPercentageChange24h(o2));
      }
    });
  }

  public static synchronized void sortByChange1h(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        return Float.compare(getPercentageChange1h(o2), getPercentageChange1h(o1));
      }
    });
  }

  public static synchronized void sortByChange1hLH(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        return Float.compare(getPercentageChange1h(o1), getPercentageChange1h(o2));
      }
    });
  }

  public static synchronized void sortByChange7d(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        return Float.compare(getPercentageChange7d(o2), getPercentageChange7d(o1));
      }
    });
  }

  public static synchronized void sortByChange7dLH(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        return Float.compare(getPercentageChange7d(o1), getPercentageChange7d(o2));
      }
    });
  }

  /**
   * A null change becomes Float.MIN_VALUE. For example, changes "-2.5", null and "4" sort
   * descending to 4, null, -2.5, because MIN_VALUE is above every negative value. A non-numeric
   * string makes Float.valueOf throw.
   */
  private static Float getPercentageChange1h(Coin coin) {
    return coin.getPercentChange1h() != null
        ? Float.valueOf(coin.getPercentChange1h()) : Float.MIN_VALUE;
  }

  private static Float getPercentageChange24h(Coin coin) {
    return coin.getPercentChange24h() != null
        ? Float.valueOf(coin.getPercentChange24h()) : Float.MIN_VALUE;
  }

  private static Float getPercentageChange7d(Coin coin) {
    return coin.getPercentChange7d() != null
        ? Float.valueOf(coin.getPercentChange7d()) : Float.MIN_VALUE;
  }

  public static synchronized void sortByNameAsc(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      public int compare(Coin coin1, Coin coin2) {
        // Upper-casing with Locale.ENGLISH makes the order case-insensitive and independent of the
        // device locale. A null name throws.
        return coin1.getName().toUpperCase(Locale.ENGLISH).compareTo(coin2.getName().toUpperCase(Locale.ENGLISH));
      }
    });
  }

  public static synchronized void sortByNameDesc(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      public int compare(Coin coin1, Coin coin2) {
        String coin1Name = coin1.getName().toUpperCase(Locale.ENGLISH);
        String coin2Name = coin2.getName().toUpperCase(Locale.ENGLISH);
        return coin2Name.compareTo(coin1Name);
      }
    });
  }

  public static synchronized void sortByPriceDesc(List<? extends Coin> coins) {
    // Takes one rate snapshot per sort. Raw USD price strings are parsed to float, and invalid
    // ones count as Float.MIN_VALUE.
    final Map<String, Double> rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin coin1, Coin coin2) {
        String c1Price = coin1.getPriceRaw(CurrencyState.USD, rates);
        float c1PriceFloat = isInvalidField(c1Price) ? Float.MIN_VALUE : Float.parseFloat(c1Price);
        String c2Price = coin2.getPriceRaw(CurrencyState.USD, rates);
        float c2PriceFloat = isInvalidField(c2Price) ? Float.MIN_VALUE : Float.parseFloat(c2Price);
        return Float.compare(c2PriceFloat, c1PriceFloat);
      }
    });
  }

  /**
   * Ascending counterpart of sortByPriceDesc, with the same rate snapshot and the same fallback
   * for invalid prices.
   */
  public static synchronized void sortByPriceAsc(List<? extends Coin> coins) {
    final Map<String, Double> rates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
    Collections.sort(coins, new Comparator<Coin>() {
      public int compare(Coin coin1, Coin coin2) {
        String str1 = coin1.getPriceRaw(CurrencyState.USD, rates);
        Float float1 = isInvalidField(str1) ? Float.valueOf(Float.MIN_VALUE) : Float.valueOf(str1);
        String str2 = coin2.getPriceRaw(CurrencyState.USD, rates);
        Float float2 = isInvalidField(str2) ? Float.valueOf(Float.MIN_VALUE) : Float.valueOf(str2);
        // Float.compareTo orders the same way as the Float.compare used by the other sorters.
        return float1.compareTo(float2);
      }
    });
  }

  public static synchronized void sortByVolumeUSD_Desc(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        return Float.compare(getVolumeInUSD_24h(o2), getVolumeInUSD_24h(o1));
      }
    });
  }

  public static synchronized void sortByVolumeUSD_Asc(List<? extends Coin> coins) {
    Collections.sort(coins, new Comparator<Coin>() {
      @Override
      public int compare(Coin o1, Coin o2) {
        return Float.compare(getVolumeInUSD_24h(o1), getVolumeInUSD_24h(o2));
      }
    });
  }

  private static Float getVolumeInUSD_24h(Coin coin) {
    // Volume is read directly in USD with no rate conversion, unlike price and market cap.
    return coin.getVolume24hUsd() != null ? Float.valueOf(coin.getVolume24hUsd()) : Float.MIN_VALUE;
  }

  public static boolean isInvalidField(String field) {
    // The null check comes first, so isEmpty is never called on null. "N/A" matches in any letter
    // case.
    return field == null || "N/A".equalsIgnoreCase(field) || field.isEmpty();
  }

  public static boolean isNumeric(String strNum) {
    // Accepts an optional sign, optional digits, an optional point and at least one digit. "-1.5",
    // ".5" and "42" pass, while "5.", "1e3" and "" fail.
    return strNum != null && strNum.matches("[-+]?\\d*\\.?\\d+");
  }

  public static boolean hasVolumeGreaterThan(Coin coin, String volume) {
    // isNumeric guards the BigDecimal parse of the coin's volume. The volume argument must itself
    // be a valid decimal string, or a NumberFormatException is thrown. compareTo gives 1 only when
    // the value is strictly greater, so equal values return false.
    return isNumeric(coin.getVolume24hUsd())
        && new BigDecimal(coin.getVolume24hUsd()).compareTo(new BigDecimal(volume)) == 1;
  }

  public static boolean isCoinInCurrencyStateList(String coinStr, CurrencyState state) {
    // Returns true only when the coin id, ignoring case, is the one paired with the selected
    // state. Every other state returns false.
    switch (state) {
      case BTC:
        return "bitcoin".equalsIgnoreCase(coinStr);
      case ETH:
        return "ethereum".equalsIgnoreCase(coinStr);
      case LTC:
        return "litecoin".equalsIgnoreCase(coinStr);
      case XRP:
        return "ripple".equalsIgnoreCase(coinStr);
      case DASH:
        return "dash".equalsIgnoreCase(coinStr);
      default:
        return false;
    }
  }

  public static String getPriceForDisplay(Coin coin, CurrencyState currencyState, Map<String, Double> currencyRates, boolean makeConversion) {
    if (isCoinInCurrencyStateList(coin.getId(), currencyState)) { // if the price of the coin is the same as of the price of the current currency state selected, just display one of (example) $1.00, €1.00, etc instead of conversion
      // currencyRates and makeConversion are ignored on this path.
      return currencyState.getSymbol() + " 1.00";
    } else { // else display the default/original coin's value
      return coin.getPriceForDisplay(currencyState, currencyRates, makeConversion);
    }
  }

  public static void sortCoins(List<? extends Coin> coins, CoinsConfigsLayout.Section section) {
    // The sort kind comes from the state saved for this section, and a state matched by no case
    // leaves the list unsorted. Percentage-change sorting also reads the section's saved period
    // and is delegated to PeriodUtil.
    switch (CoinsSortingStateDAO.getStateStringId(section)) {
      case NAME_DESC:
        sortByNameDesc(coins);
        break;
      case NAME_ASC:
        sortByNameAsc(coins);
        break;
      case PRICE_DESC:
        sortByPriceDesc(coins);
        break;
      case PRICE_ASC:
        sortByPriceAsc(coins);
        break;
      case MARKET_CAP_DESC:
        sortByMarketCapDesc(coins);
        break;
      case MARKET_CAP_ASC:
        sortByMarketCapAsc(coins);
        break;
      case VOLUME_DESC:
        sortByVolumeUSD_Desc(coins);
        break;
      case VOLUME_ASC:
        sortByVolumeUSD_Asc(coins);
        break;
      case CHANGE_DESC:
        PeriodUtil.sortCoinsByPercentageForPeriodDesc(coins, PercentagePeriodChangeDAO.getState(section));
        break;
      case CHANGE_ASC:
        PeriodUtil.sortCoinsByPercentageForPeriodAsc(coins, PercentagePeriodChangeDAO.getState(section));
        break;
      case RANK_DESC:
        sortByRankDesc(coins);
        break;
      case RANK_ASC:
        sortByRankAsc(coins);
        break;
    }
  }

  public static void favouriteCoinDialog(Context context, String dialogTitle, final Coin coin) {
    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
    if (dialogTitle != null)
      builder2.setTitle(dialogTitle);
    // On yes, the coin is stored first and then an ADD event is posted. The event is sticky, so a
    // subscriber that registers later still receives the latest one.
    builder2.setPositiveButton(R.string.yes, (dialog, which) -> {
      FavouritesDAO.storeCoin(coin);
      EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.ADD, coin));
    });
    // A null listener makes "no" just dismiss the dialog.
    builder2.setNegativeButton(R.string.no, null);
    builder2.show();
  }

  public static void removeCoinDialog(Context context, String dialogTitle, final Coin coin) {
    AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
    if (dialogTitle != null)
      builder2.setTitle(dialogTitle);
    builder2.setPositiveButton(R.string.yes, (dialog, which) -> {
      FavouritesDAO.removeCoin(coin);
      EventBus.getDefault().postSticky(new OnCoinFavouriteActionEvent(AllCoinsAdapter.ClickState.REMOVE, coin));
    });
    builder2.setNegativeButton(R.string.no, null);
    builder2.show();
  }

  public static Intent getIntentForCoinDetailsActivity(Context context, Coin coin) {
    // Each call logs a click event before the intent is built. The flags variant below does no
    // logging.
    AppTrackings.logEvent("specific_coin", "on_click", TrackingConstants.Favourites.getCoinSuffixForTracking(coin));

    Intent intent = new Intent(context, CoinDetailsActivity.class);
    // The Coin object itself goes under "coin_id_extra", so whatever reads this intent must use
    // the same key.
    intent.putExtra("coin_id_extra", coin);
    return intent;
  }

  public static Intent getIntentForCoinDetailsActivityFlags(Context context, Coin coin, int flags) {
    // Builds the same intent without tracking and adds the given Intent flags.
    Intent intent = new Intent(context, CoinDetailsActivity.class);
    intent.putExtra("coin_id_extra", coin);
    intent.addFlags(flags);
    return intent;
  }

  /**
   * @return ids of the favourite coins, e.g. "bitcoin,litecoin,tron"
   */
  public static String getCommaSeparatedCoinIds(List<? extends Coin> coins) {
    // Only coins currently in favourites contribute, in list order. For example, coins a, b and c
    // with a and c favourited build "a,c," and return "a,c". With no favourites the result is an
    // empty string.
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < coins.size(); i++) {
      Coin coin = coins.get(i);
      if (FavouritesDAO.isInFavourites(coin)) {
        sb.append(coin.getId() + ",");
      }
    }
    if (!StringUtils.isBlank(sb.toString()))
      return sb.substring(0, sb.length() - 1); // because of the unnecessary comma in the end
    return sb.toString();
  }
}

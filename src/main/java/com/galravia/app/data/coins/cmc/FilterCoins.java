/*
 * Filters the held coin list either by a typed query or by the minimum price, market cap and
 * volume values saved for a section, using Android's Filter so the work runs off the UI thread.
 * Callers set the list with setCoins, then call filter, which records the section and starts an
 * asynchronous pass. performFiltering runs on a worker thread and hands its result to
 * onPerformFilteringBeforeFinishing there. publishResults then delivers the same list to
 * onFilteringCompleted on the UI thread. A non-blank query takes priority over the section's saved
 * filters.
 */
package com.galravia.app.data.coins.cmc;

import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.currency_exchange.RatesDAO;
import com.galravia.app.data.filtering.CoinsConfigsFilterDAO;
import com.galravia.app.data.filtering.enums.FieldType;
import com.galravia.app.data.filtering.models.CoinsConfigsFilter;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.common.currency.CurrencyStateDAO;
import com.galravia.app.ui.common.filtering.CoinsConfigsLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FilterCoins implements Filterable {

  /**
   * Starts as an empty list, so a pass run before setCoins yields nothing instead of failing.
   */
  private List<Coin> coinsToFilter = new ArrayList<>();
  /**
   * filter writes this on the caller's thread, and performFiltering reads it on the Filter worker
   * thread.
   */
  private CoinsConfigsLayout.Section section;
  private FilterCoinsListener listener;

  public FilterCoins(FilterCoinsListener listener) {
    this.listener = listener;
  }

  public void filter(String constraint, @Nullable CoinsConfigsLayout.Section section) {
    this.section = section;
    // Filter.filter queues the work, so this returns before any result is ready.
    getFilter().filter(constraint);
  }

  @NonNull
  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      protected FilterResults performFiltering(@Nullable CharSequence constraint) {
        FilterResults results = new FilterResults();
        List<Coin> coinsFiltered = new ArrayList<>();

        // With no section and no query, the held list itself is returned, not a copy.
        if (section == null && StringUtils.isBlank(constraint)) {
          listener.onPerformFilteringBeforeFinishing(coinsToFilter);
          results.values = coinsToFilter;
          return results;
        }

        if (!StringUtils.isBlank(constraint)) { // query based on user input
          // Matching is a case-insensitive prefix test on name or symbol. For example, a coin
          // named "Alpha" with symbol "ALP" is kept for the queries "al" and "alp", but not for
          // "lph".
          String queryString = constraint.toString().toUpperCase();
          String coinNameUpper;
          String coinSymbolUpper;

          for (Coin coin : coinsToFilter) {
            coinNameUpper = coin.getName().toUpperCase();
            coinSymbolUpper = coin.getSymbol().toUpperCase();
            if (coinNameUpper.startsWith(queryString) || coinSymbolUpper.startsWith(queryString)) {
              coinsFiltered.add(coin);
            }
          }
          listener.onPerformFilteringBeforeFinishing(coinsFiltered);
          results.values = coinsFiltered;
          return results;
        }

        // query based on what user selected in filtering menu
        CoinsConfigsFilter coinsConfigsFilter = CoinsConfigsFilterDAO.getFilter(section);

        // This point is reached only with a blank query. If the section is null or none of the
        // three checkboxes is enabled, every coin passes unchanged.
        if (section == null || !(coinsConfigsFilter.isCheckboxEnabled(FieldType.PRICE) || coinsConfigsFilter.isCheckboxEnabled(FieldType.MARKET_CAP) || coinsConfigsFilter.isCheckboxEnabled(FieldType.VOLUME))) { // no filter selected, keep all coins
          listener.onPerformFilteringBeforeFinishing(coinsToFilter);
          results.values = coinsToFilter;
          return results;
        }

        // a coin is kept only if it passes every enabled filter
        CurrencyState currencyState = CurrencyStateDAO.getState();
        // Each coin's value is converted to the current currency state with these rates before it
        // is compared with the saved minimum.
        Map<String, Double> currencyRates = RatesDAO.getCurrencyExchangeFromPrefs().getRates();
        boolean coinPassedFilters;

        for (Coin coin : coinsToFilter) {
          // The flag is set only by a passing enabled check, and any missing field or failed check
          // skips the coin via continue. For example, with a minimum price of 1 and a minimum
          // volume of 1000, a coin priced 2 with volume 500 passes the price check, fails the
          // volume check and is dropped.
          coinPassedFilters = false;

          if (coinsConfigsFilter.isCheckboxEnabled(FieldType.PRICE)) {
            // A coin that lacks this field is dropped rather than treated as zero.
            if (!coin.hasPrice())
              continue;
            double currentPrice = Double.parseDouble(coin.getPriceRaw(currencyState, currencyRates));
            double minPrice = coinsConfigsFilter.getFieldValue(FieldType.PRICE);
            // Written as !(x >= min) so that a NaN value also fails the check.
            if (!(currentPrice >= minPrice))
              continue;
            coinPassedFilters = true;
          }

          if (coinsConfigsFilter.isCheckboxEnabled(FieldType.MARKET_CAP)) {
            if (!coin.hasMarketCap())
              continue;
            double currentMarketCap = Double.parseDouble(coin.getMarketCap(currencyState, currencyRates));
            double minMarketCap = coinsConfigsFilter.getFieldValue(FieldType.MARKET_CAP);
            if (!(currentMarketCap >= minMarketCap))
              continue;
            coinPassedFilters = true;
          }

          if (coinsConfigsFilter.isCheckboxEnabled(FieldType.VOLUME)) {
            if (!coin.hasVolume())
              continue;
            double currentVolume = Double.parseDouble(coin.getVolume24h(currencyState, currencyRates));
            double minVolume = coinsConfigsFilter.getFieldValue(FieldType.VOLUME);
            if (!(currentVolume >= minVolume))
              continue;
            coinPassedFilters = true;
          }

          if (coinPassedFilters) coinsFiltered.add(coin);
        }
        listener.onPerformFilteringBeforeFinishing(coinsFiltered);
        results.values = coinsFiltered;
        return results;
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        // Runs on the UI thread with the list stored by performFiltering.
        ArrayList<Coin> filtredCoins = (ArrayList<Coin>) results.values;
        listener.onFilteringCompleted(filtredCoins);
      }
    };
  }

  public void setCoins(List<? extends Coin> coins) {
    // The list is kept by reference rather than copied, and it must be set before filter for the
    // pass to see it.
    coinsToFilter = (List<Coin>) coins;
  }

  public interface FilterCoinsListener {
    void onPerformFilteringBeforeFinishing(List<? extends Coin> coins);
    void onFilteringCompleted(List<? extends Coin> coins);
  }
}

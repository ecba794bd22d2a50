/*
 * Joins coin records with recently added entries and orders the joined list by how many days ago
 * each coin was added. buildRecentlyAddedCoins pairs each entry with the coin whose slug matches
 * its id, then hands the result to a listener. sortByDaysAgo sorts that list in place for the
 * chosen sorting state, using isDaysNumber to decide where entries with unparsable day counts go.
 */
package com.galravia.app.ui.main_features.recently_added;

import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.recently_added.models.RecentlyAddedWithAllDetails;
import com.galravia.app.data.recently_added.models.RecentlyAddedWithMinimalData;
import com.galravia.app.ui.main_features.recently_added.sorting.RecentlyAddedSortingState;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RecentlyAddedHelper {

  /**
   * The output follows the order of coins, not data, and entries with no matching coin are
   * dropped. The listener is called synchronously, even with an empty list. Example: if data holds
   * 3 entries, the outer loop stops as soon as the third match is added, without scanning the
   * remaining coins.
   */
  public static void buildRecentlyAddedCoins(List<? extends Coin> coins, List<RecentlyAddedWithMinimalData> data, RecentlyAddedWithAllDetailsListener listener) {
    List<RecentlyAddedWithAllDetails> list = new ArrayList<>();

    // stops the outer loop once every entry of data has been matched
    boolean shouldBreak = false;

    for (Coin coin : coins) {
      for (RecentlyAddedWithMinimalData minimalData : data) {
        if (StringUtils.equalsIgnoreCase(minimalData.getId(), coin.getSlug())) {
          list.add(new RecentlyAddedWithAllDetails(minimalData.getAddedDaysAgo(), coin));

          if (data.size() == list.size()) {
            shouldBreak = true;
          }
          break;
        }
      }

      if (shouldBreak) {
        break;
      }

    }

    listener.onRecentlyAddedReady(list);
  }

  /**
   * Sorts content in place by the day count parsed from getAddedDaysAgo. If a value can't be
   * parsed, the exception is logged and the entry is placed after those that parse.
   */
  public static void sortByDaysAgo(List<RecentlyAddedWithAllDetails> content, RecentlyAddedSortingState state) {
    switch (state) {
      case DATE_ASC:
        Collections.sort(content, (o1, o2) -> {
          try {
            Integer daysAgo1 = Integer.valueOf(o1.getAddedDaysAgo());
            Integer daysAgo2 = Integer.valueOf(o2.getAddedDaysAgo());
            return Integer.compare(daysAgo1, daysAgo2);
          } catch (Exception e) {
            AppCrashlytics.logException(e);
            // This branch runs when either value fails to parse. A parsable item sorts before an
            // unparsable one, and two unparsable items compare equal. So with DATE_ASC the values
            // 3, x, 1 end up as 1, 3, x, and DATE_DESC also keeps x last.
            return Boolean.compare(isDaysNumber(o2), isDaysNumber(o1));
          }
        });
        break;

      case DATE_DESC:
        Collections.sort(content, (o1, o2) -> {
          try {
            Integer daysAgo1 = Integer.valueOf(o1.getAddedDaysAgo());
            Integer daysAgo2 = Integer.valueOf(o2.getAddedDaysAgo());
            return Integer.compare(daysAgo2, daysAgo1);
          } catch (Exception e) {
            AppCrashlytics.logException(e);
            return Boolean.compare(isDaysNumber(o2), isDaysNumber(o1));
          }
        });
    }
  }

  private static boolean isDaysNumber(RecentlyAddedWithAllDetails item) {
    try {
      Integer.valueOf(item.getAddedDaysAgo());
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public interface RecentlyAddedWithAllDetailsListener {
    void onRecentlyAddedReady(List<RecentlyAddedWithAllDetails> coins);
  }

}

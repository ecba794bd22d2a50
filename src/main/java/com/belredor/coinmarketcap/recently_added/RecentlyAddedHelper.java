/*
 * Joins recently added entries to full Coin records and sorts the result by how many days ago each
 * coin was added. buildRecentlyAddedCoins matches ids case-insensitively and hands the list to its
 * listener synchronously; sortByDaysAgo reorders a list in place according to the sorting state.
 */
package com.belredor.coinmarketcap.recently_added;

import com.crashlytics.android.Crashlytics;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.recently_added.models.RecentlyAddedWithAllDetails;
import com.belredor.coinmarketcap.recently_added.models.RecentlyAddedWithMinimalData;
import com.belredor.coinmarketcap.recently_added.sorting.RecentlyAddedSortingState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RecentlyAddedHelper {

	public static void buildRecentlyAddedCoins(List<Coin> cachedData,
											   List<RecentlyAddedWithMinimalData> recentlyAdded,
											   RecentlyAddedWithAllDetailsListener listener) {

		List<RecentlyAddedWithAllDetails> recentlyAddedWithAllDetails = new ArrayList<>();
		boolean allFound = false;

		// The output follows the order of cachedData, not of recentlyAdded, and each coin takes
		// only its first matching entry. Once the output is as long as the recently added list the
		// scan stops: with 3 recently added ids matched by the 2nd, 5th and 9th cached coins,
		// nothing after the 9th is checked.
		for (Coin coins : cachedData) {
			for (RecentlyAddedWithMinimalData recentlyAddedCoin : recentlyAdded) {

				if (!StringUtils.equalsIgnoreCase(recentlyAddedCoin.getId(), coins.getId())) {
					continue;
				}

				recentlyAddedWithAllDetails.add(new RecentlyAddedWithAllDetails(recentlyAddedCoin.getAddedDaysAgo(), coins));

				if (recentlyAdded.size() == recentlyAddedWithAllDetails.size()) {
					allFound = true;
				}

				// only the first match per coin is taken
				break;
			}

			if (allFound) {
				break;
			}
		}

		listener.onRecentlyAddedReady(recentlyAddedWithAllDetails);
	}

	public interface RecentlyAddedWithAllDetailsListener {
		void onRecentlyAddedReady(List<RecentlyAddedWithAllDetails> recentlyAdded);
	}

	public static void sortByDaysAgo(List<RecentlyAddedWithAllDetails> recentlyAdded, RecentlyAddedSortingState sortingState) {

		switch(sortingState) {
		case DATE_ASC:
			Collections.sort(recentlyAdded, (recentlyAddedWithAllDetails, recentlyAddedWithAllDetails2) -> {
				try {
					// Values that do not parse as integers become Integer.MAX_VALUE, so they sort
					// last in ascending order and first in descending order.
					Integer daysAgoA = daysAgoOrMax(recentlyAddedWithAllDetails.getAddedDaysAgo());
					Integer daysAgoB = daysAgoOrMax(recentlyAddedWithAllDetails2.getAddedDaysAgo());
					return Integer.compare(daysAgoA, daysAgoB);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}

				return -1;
			});
			break;
		case DATE_DESC:
			Collections.sort(recentlyAdded, (recentlyAddedWithAllDetails, recentlyAddedWithAllDetails2) -> {
				try {
					Integer daysAgoA = daysAgoOrMax(recentlyAddedWithAllDetails.getAddedDaysAgo());
					Integer daysAgoB = daysAgoOrMax(recentlyAddedWithAllDetails2.getAddedDaysAgo());
					return Integer.compare(daysAgoB, daysAgoA);
				} catch (Exception e) {
					Crashlytics.logException(e);
				}

				return -1;
			});
			break;
		default:
			// do nothing
			break;
		}

	}

	/**
	 * Parses the string form of daysAgo, so both numbers and numeric strings work; null turns into
	 * the text null, fails to parse and yields the maximum.
	 */
	private static int daysAgoOrMax(Object daysAgo) {
		try {
			return Integer.parseInt(String.valueOf(daysAgo));
		} catch (Exception e) {
			Crashlytics.logException(e);
			return Integer.MAX_VALUE;
		}
	}

}

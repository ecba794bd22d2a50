/*
 * Loads the recently added coins and keeps the last enriched list in memory.
 * retrieveDataFromServer fetches the minimal list, asks the coins repository for its cached coins
 * and merges the two through RecentlyAddedHelper, then stores the merged list and hands it to the
 * Listener. retrieveDataFromCacheIfExists skips the network when a non-empty list is already held.
 */
package com.belredor.coinmarketcap.recently_added;

import android.support.annotation.NonNull;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.all_coins.CoinsDataRepository;
import com.belredor.coinmarketcap.recently_added.models.RecentlyAddedWithAllDetails;
import com.belredor.coinmarketcap.recently_added.models.RecentlyAddedWithMinimalData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentlyAddedDataRepository {

	private List<RecentlyAddedWithAllDetails> recentlyAddedWithAllDetails;
	private CoinsDataRepository repository;

	public RecentlyAddedDataRepository() {
		repository = AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository();
	}
	
	/**
	 * An empty list counts as no cache, so a reply that matched no coins is fetched again on the
	 * next call.
	 */
	public boolean hasCachedData() {
		return recentlyAddedWithAllDetails != null && recentlyAddedWithAllDetails.size() > 0;
	}

	public void retrieveDataFromCacheIfExists(Listener listener) {
		if (hasCachedData()) {
			listener.onRecentlyAddedResponseLoaded(recentlyAddedWithAllDetails);
		} else {
			retrieveDataFromServer(listener);
		}
	}

	public void retrieveDataFromServer(Listener listener) {
		AppApplication.getInstance().getServicesFactory().getRecentlyAddedService().getRecentlyAdded()
				.enqueue(new Callback<List<RecentlyAddedWithMinimalData>>() {
					@Override
					public void onResponse(@NonNull final Call<List<RecentlyAddedWithMinimalData>> call,
										   @NonNull final Response<List<RecentlyAddedWithMinimalData>> response) {
						List<RecentlyAddedWithMinimalData> recentlyAdded = response.body();

						// A missing body, which Retrofit gives for HTTP error statuses, is
						// reported through the same failure path as a transport error.
						if (recentlyAdded == null) {
							onFailure(call, new Throwable());
							return;
						}

						// The listener fires only once the coins repository delivers its cached
						// data; the field is set before the callback so hasCachedData already sees
						// the new list.
						repository.getCachedData(cachedData -> RecentlyAddedHelper.buildRecentlyAddedCoins(cachedData.getCoins(),
								recentlyAdded,
								recentlyAddedWithAllDetails -> {
									RecentlyAddedDataRepository.this.recentlyAddedWithAllDetails = recentlyAddedWithAllDetails;
									listener.onRecentlyAddedResponseLoaded(RecentlyAddedDataRepository.this.recentlyAddedWithAllDetails);
								}));
					}

					@Override
					public void onFailure(@NonNull final Call<List<RecentlyAddedWithMinimalData>> call, @NonNull final Throwable t) {
						listener.onRecentlyAddedResponseFailure();
					}
				});
	}

	public interface Listener {
		void onRecentlyAddedResponseLoaded(List<RecentlyAddedWithAllDetails> recentlyAdded);

		void onRecentlyAddedResponseFailure();
	}
}

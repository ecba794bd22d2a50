/*
 * Loads the list of recently added coins with full details and keeps the last successful result in
 * memory. A request first fetches a minimal list from the recently-added service, then asks the
 * coins repository for its coin list. Both lists go to RecentlyAddedHelper, which builds the
 * detailed entries and hands them back through a callback. The built list is stored in a field and
 * passed to the caller's Listener, and a failure at either step reaches the same listener failure
 * method.
 */
package com.galravia.app.data.recently_added;

import androidx.annotation.NonNull;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.data.CoinsDataRepository;
import com.galravia.app.data.recently_added.models.RecentlyAddedWithAllDetails;
import com.galravia.app.data.recently_added.models.RecentlyAddedWithMinimalData;
import com.galravia.app.ui.main_features.recently_added.RecentlyAddedHelper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecentlyAddedDataRepository {
    /**
     * Holds the last built list. It is set only in the one-argument onResponse and read by
     * hasCachedData. It is not cleared on failure, so an earlier result survives a failed refresh.
     */
    List<RecentlyAddedWithAllDetails> recentlyAddedWithAllDetails;
    /**
     * Obtained from the application's factory when this object is constructed, so AppApplication
     * must already be set up by then.
     */
    CoinsDataRepository repository = AppApplication.getInstance().getDataRepositoryFactory().getCoinsDataRepository();

    public RecentlyAddedDataRepository() {
    }

    /**
     * Answers from the cache unless the cache is empty or forceRefresh is true. With a cached list
     * and forceRefresh false, the listener is called before this method returns; otherwise it is
     * called later from a network callback.
     */
    public void retrieveDataFromCacheIfExists(boolean forceRefresh, Listener mListener) {
        if (hasCachedData() && !forceRefresh) {
            mListener.onRecentlyAddedResponseLoaded(recentlyAddedWithAllDetails);

        } else {
            retrieveDataFromServer(mListener);
        }
    }

    /**
     * Chains two asynchronous loads: the minimal list from the service, then the full coin list,
     * which RecentlyAddedHelper joins into detailed entries.
     */
    private void retrieveDataFromServer(Listener mListener) {
        AppApplication.getInstance().getServicesFactory().getRecentlyAddedService().getRecentlyAdded()
                .enqueue(new Callback<List<RecentlyAddedWithMinimalData>>() {
                    @Override
                    public void onResponse(@NonNull Call<List<RecentlyAddedWithMinimalData>> call, @NonNull Response<List<RecentlyAddedWithMinimalData>> response) {
                        List<RecentlyAddedWithMinimalData> recentlyAddedWithMinimalData = response.body();

                        // A null body, which Retrofit returns for a non-success HTTP status, is
                        // routed to onFailure with a bare Throwable, so the listener sees a single
                        // failure path.
                        if (recentlyAddedWithMinimalData != null) {
                            repository.getCoins(false, new CoinsDataRepository.CoinsListenerImpl() {
                                @Override
                                public void onSuccess(CoinsWrapper coinsWrapper) {
                                    // Runs the base implementation first so its behaviour is kept
                                    // before the list is built.
                                    super.onSuccess(coinsWrapper);
                                    // This is a raw List, so its element type is not checked here;
                                    // it is passed straight to the helper.
                                    List coins = coinsWrapper.getCoins();

                                    // The helper's result is handed to the one-argument onResponse
                                    // below, which stores it and notifies the listener.
                                    RecentlyAddedHelper.buildRecentlyAddedCoins(coins, recentlyAddedWithMinimalData,
                                            builtDetails -> onResponse(builtDetails));

                                }

                                @Override
                                public void onFailure() {
                                    // A failure while loading coins is also reported as a failure,
                                    // and any cached list stays unchanged.
                                    mListener.onRecentlyAddedResponseFailure();
                                }
                            });
                        } else {
                            onFailure(call, new Throwable());
                        }
                    }

                    // Replaces the repository's cache before notifying the listener, so
                    // hasCachedData already sees the new list while the listener runs. An empty
                    // list is stored, but it does not count as cached.
                    private void onResponse(List<RecentlyAddedWithAllDetails> recentlyAddedWithAllDetails_) {
                        recentlyAddedWithAllDetails = recentlyAddedWithAllDetails_;
                        mListener.onRecentlyAddedResponseLoaded(recentlyAddedWithAllDetails);
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<RecentlyAddedWithMinimalData>> call, @NonNull Throwable t) {
                        mListener.onRecentlyAddedResponseFailure();
                    }
                });
    }

    /**
     * Returns true only for a non-null, non-empty list. For example, after a load that built 0
     * entries, retrieveDataFromCacheIfExists(false, listener) goes to the server again.
     */
    public boolean hasCachedData() {
        return recentlyAddedWithAllDetails != null && recentlyAddedWithAllDetails.size() > 0;
    }

    /**
     * Receives the outcome of retrieveDataFromCacheIfExists. On success, the list given is the
     * same object held as the cache.
     */
    public interface Listener {
        void onRecentlyAddedResponseLoaded(List<RecentlyAddedWithAllDetails> recentlyAddedWithAllDetails);

        void onRecentlyAddedResponseFailure();
    }
}

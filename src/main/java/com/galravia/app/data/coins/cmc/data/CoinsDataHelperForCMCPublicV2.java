/*
 * Loads the v2 listings from memory, SharedPreferences or the network, in a different order from
 * the v1 helper. getCoins first answers from whichever cache holds data, on a background thread.
 * It then also fetches from the network when nothing is stored or a refresh is forced. So with
 * stored data and forceRefresh true, the listener can get onSuccess twice: first with cached
 * coins, then with fresh ones. The network result replaces coinsWrapper and is written back as
 * JSON by storeData, while getCoin fetches one coin without caching.
 */
package com.galravia.app.data.coins.cmc.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cmc.CoinWrapper;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cmc.models.Coin;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2CoinListing;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2CoinResponse;
import com.galravia.app.data.coins.cmc.models.public_v2.CMCv2ListingsResponse;
import com.galravia.app.data.coins.cmc.network.CMCPublicV2CoinsService;
import com.galravia.lib.core_components.AppThreads;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoinsDataHelperForCMCPublicV2 {

    private static final String TAG = CoinsDataHelperForCMCPublicV2.class.getSimpleName();

    /**
     * Separate file and key from the v1 helper, so v1 and v2 JSON are never read as each other's
     * type.
     */
    private static final String PREFS_NAME = "cmc_v2_listings_data_prefs";
    private static final String PREFS_KEY = "cmc_v2_listings_prefs_key";

    private final SharedPreferences sharedPreferences;
    private final AppThreads appThreads;
    private final CMCPublicV2CoinsService cmcPublicV2CoinsService;
    /**
     * Multiple threads can read this, but one writes at the time of updating.
     * SharedPreferences are thread-safe
     */
    private CoinsWrapper coinsWrapper;

    /**
     * Package-private and built from the AppApplication singleton, which must exist before this
     * helper is created.
     */
    CoinsDataHelperForCMCPublicV2() {
        sharedPreferences = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        appThreads = new AppThreads();
        cmcPublicV2CoinsService = AppApplication.getInstance().getServicesFactory().getCMCPublicV2CoinsService();
    }

    /**
     * Unlike v1, there is no limit argument, and onDataLoadingStarted is only sent when the
     * network is actually used.
     */
    public void getCoins(boolean forceRefresh,
                         CoinsDataRepository.CoinsListener listener) {
        Log.d(TAG, "loading data start process");

        // Only one thread at a time writes data.
        // So in this case, one thread reads potential stored data and does some business logic, and another thread may write data.
        synchronized (this) {
            appThreads.postToBackgroundThread(() -> {
                // The cache is tried first whatever forceRefresh is. On a first run, with memory
                // empty and no key stored, it reports nothing, so the network fetch below gives
                // the only result.
                handleRetrieveCoinsFromCache(listener);

                // Example: memory holds 100 coins and forceRefresh is false, so the cache answers
                // and no request is made. With forceRefresh true, the same cached answer is sent
                // and then a request follows.
                if (hasPersistentData() == false || forceRefresh) {
                    getDataFromServer(listener);

                    appThreads.disposeHandlersRunnables();
                }
            });
        }
    }

    /**
     * Never calls onFailure. When memory is empty and no JSON is stored, it returns without
     * notifying the listener and leaves getCoins to start the network fetch.
     */
    private void handleRetrieveCoinsFromCache(CoinsDataRepository.CoinsListener listener) {
        if (coinsWrapper != null && coinsWrapper.getCoins().size() > 0) {
            Log.d(TAG, "loading cached data from memory");
            appThreads.postToMainThread(() -> listener.onSuccess(coinsWrapper));

            appThreads.disposeHandlersRunnables();
        } else {
            String jsonStringFromPersistentStorage = sharedPreferences.getString(PREFS_KEY, null);

            if (jsonStringFromPersistentStorage != null) {
                Log.d(TAG, "loading data from persistent storage");
                coinsWrapper = getPersistentData(jsonStringFromPersistentStorage);
                appThreads.postToMainThread(() -> listener.onSuccess(coinsWrapper));

                appThreads.disposeHandlersRunnables();
            }
        }
    }

    /**
     * The v2 response wraps the coin inside an object. A null body, a null coin inside it, or a
     * transport failure all end in onFailure, and nothing is cached.
     */
    public void getCoin(String id, CoinsDataRepository.CoinListener listener) {
        cmcPublicV2CoinsService.getCoin(id).enqueue(new Callback<CMCv2CoinResponse>() {
            @Override
            public void onResponse(@NonNull Call<CMCv2CoinResponse> call, @NonNull Response<CMCv2CoinResponse> response) {
                CMCv2CoinResponse coinResponse = response.body();

                if (coinResponse != null && coinResponse.getCoin() != null) {
                    CoinWrapper coinWrapper = new CoinWrapper(coinResponse.getCoin());
                    listener.onSuccess(coinWrapper);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<CMCv2CoinResponse> call, Throwable t) {
                listener.onFailure();
            }
        });
    }

    private boolean hasPersistentData() {
        String jsonStringFromPersistentStorage = sharedPreferences.getString(PREFS_KEY, null);

        return jsonStringFromPersistentStorage != null;
    }

    private void getDataFromServer(CoinsDataRepository.CoinsListener listener) {
        Log.d(TAG, "loading data from server");
        // Posted here rather than in getCoins, so the listener only gets onDataLoadingStarted when
        // a request is made.
        appThreads.postToMainThread(listener::onDataLoadingStarted);

        cmcPublicV2CoinsService.getCoins().enqueue(new Callback<CMCv2ListingsResponse>() {
            @Override
            public void onResponse(@NonNull Call<CMCv2ListingsResponse> call, @NonNull Response<CMCv2ListingsResponse> response) {
                Log.d(TAG, "loading data from server success");

                CMCv2ListingsResponse response1 = response.body();

                // A null body or an empty coin list counts as failure and goes through onFailure,
                // which logs it and notifies the listener.
                if (response1 != null && CollectionUtils.isEmpty(response1.getCoins()) == false) {
                    coinsWrapper = new CoinsWrapper(response1.getCoins());
                    Log.d(TAG, "onSuccess");
                    listener.onSuccess(coinsWrapper);

                    storeData(response1.getCoins());
                } else {
                    onFailure(call, new Throwable("from onResponse but no data from server"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<CMCv2ListingsResponse> call, @NonNull Throwable t) {
                Log.d(TAG, "loading data from server failure");
                // Building the log text calls call.request() and its URL. The try keeps a failure
                // there from skipping listener.onFailure.
                try {
                    AppCrashlytics.log("CoinsDataRepository onFailure fetching from server with call." +
                            "\n\n" + "call.request(): " + call.request().toString() +
                            "\n" + "call.request().url(): " + call.request().url().toString() +
                            "\n" + " throwable.getMessage(): " + t.getMessage());
                } catch (Exception e) {
                    AppCrashlytics.log("CoinsDataRepository onFailure fetching from server with call... Exception to log using crashlytics: " + e.getCause());
                }

                listener.onFailure();
            }
        });
    }

    /**
     * Serialises on a background thread. apply() updates the in-memory preferences at once and
     * writes to disk asynchronously, so hasPersistentData is true once this runnable has run.
     */
    private void storeData(List<? extends Coin> coins) {
        appThreads.postToBackgroundThread(() -> {
            Log.d(TAG, "Storing data to local persistent data");
            String jsonToBeStored = new Gson().toJson(coins);
            sharedPreferences.edit()
                    .putString(PREFS_KEY, jsonToBeStored)
                    .apply();

            appThreads.disposeHandlersRunnables();
        });
    }

    private CoinsWrapper getPersistentData(String jsonStringFromPersistentStorage) {
        // TypeToken keeps the CMCv2CoinListing element type through erasure, so Gson builds
        // listing objects rather than maps. The stored JSON must therefore come from v2 listings.
        Type type = new TypeToken<List<CMCv2CoinListing>>() {}.getType();
        List<CMCv2CoinListing> retrievedList = new Gson().fromJson(jsonStringFromPersistentStorage, type);
        return new CoinsWrapper(retrievedList);
    }

}

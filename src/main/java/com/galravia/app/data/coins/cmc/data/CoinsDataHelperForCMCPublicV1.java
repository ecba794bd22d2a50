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
import com.galravia.app.data.coins.cmc.models.public_v1.CMCv1Coin;
import com.galravia.app.data.coins.cmc.network.CMCPublicV1CoinsService;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.lib.core_components.AppThreads;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the public v1 coins API with an in-memory copy and a JSON copy in SharedPreferences; the
 * persisted copy decides whether the network is hit.
 */
public class CoinsDataHelperForCMCPublicV1 {

    private static final String TAG = CoinsDataHelperForCMCPublicV1.class.getSimpleName();

    /**
     * Separate file and key from the v2 helper, so the two caches never overwrite each other.
     */
    private static final String PREFS_NAME = "coins_data_prefs";
    private static final String PREFS_KEY = "all_coins_prefs_key";

    /**
     * SharedPreferences are thread-safe
     */
    private final SharedPreferences sharedPreferences;
    private final AppThreads appThreads;
    private final CMCPublicV1CoinsService cmcPublicV1CoinsService;

    // multiple threads can read this, but one writes at the time of updating.
    private CoinsWrapper coinsWrapper;

    CoinsDataHelperForCMCPublicV1() {
        sharedPreferences = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        appThreads = AppApplication.getInstance().getAppThreads();
        cmcPublicV1CoinsService = AppApplication.getInstance().getServicesFactory().getCMCPublicV1CoinsService();
    }

    public void getCoins(String limit,
                         boolean forceRefresh,
                         CoinsDataRepository.CoinsListener listener) {
        Log.d(TAG, "loading data start process");

        // Posted before any branch, so the listener gets it even when data comes from memory.
        appThreads.postToMainThread(listener::onDataLoadingStarted);

        // Only one thread at a time writes data.
        // So in this case, one thread reads potential stored data and does some business logic, and another thread may write data.
        synchronized (this) {
            appThreads.postToBackgroundThread(() -> {
                // The network is used when no JSON has ever been stored or the caller forces it;
                // otherwise memory is tried first, then the stored JSON.
                if (hasPersistentData() == false || forceRefresh) {
                    getDataFromServer(limit, listener);
                } else { // if has persistent data
                    // An empty in-memory list is not treated as a cache hit, so it falls through
                    // to the stored JSON.
                    if (coinsWrapper != null && coinsWrapper.getCoins().size() > 0) {
                        Log.d(TAG, "loading cached data from memory");
                        appThreads.postToMainThread(() -> listener.onSuccess(coinsWrapper));
                    } else {
                        String jsonStringFromPersistentStorage = sharedPreferences.getString(PREFS_KEY, null);

                        if (jsonStringFromPersistentStorage != null) {
                            Log.d(TAG, "loading data from persistent storage");
                            // Parsed data is kept in memory so later calls skip parsing.
                            coinsWrapper = getPersistentData(jsonStringFromPersistentStorage);
                            appThreads.postToMainThread(() -> listener.onSuccess(coinsWrapper));
                        } else {
                            // Reached only if the stored entry disappears between
                            // hasPersistentData() and this read.
                            appThreads.postToMainThread(listener::onFailure);
                            return;
                        }
                    }
                }
            });
        }
    }

    public void getCoin(String id, CoinsDataRepository.CoinListener listener) {
        cmcPublicV1CoinsService.getCoin(id).enqueue(new Callback<List<CMCv1Coin>>() {
            @Override
            public void onResponse(@NonNull Call<List<CMCv1Coin>> call, @NonNull Response<List<CMCv1Coin>> response) {
                List<CMCv1Coin> coinFromResponse = response.body();

                if (CollectionUtils.isEmpty(coinFromResponse) == false) {
                    // The endpoint returns a list even for a single id; only its first element is
                    // used.
                    CoinWrapper coinWrapper = new CoinWrapper(coinFromResponse.get(0));
                    listener.onSuccess(coinWrapper);
                } else {
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<List<CMCv1Coin>> call, Throwable t) {
                listener.onFailure();
            }
        });
    }

    private boolean hasPersistentData() {
        String jsonStringFromPersistentStorage = sharedPreferences.getString(PREFS_KEY, null);

        return jsonStringFromPersistentStorage != null;
    }

    private void getDataFromServer(String limit,
                                   CoinsDataRepository.CoinsListener listener) {
        Log.d(TAG, "loading data from server");

        cmcPublicV1CoinsService.getCoins(CurrencyState.USD.getCode(), limit).enqueue(new Callback<List<CMCv1Coin>>() {
            @Override
            public void onResponse(@NonNull Call<List<CMCv1Coin>> call, @NonNull Response<List<CMCv1Coin>> response) {
                Log.d(TAG, "loading data from server success");

                List<CMCv1Coin> coinList = response.body();

                // A null body and an empty list both go through onFailure, so they are logged and
                // reported the same way as a network error.
                if (coinList != null && CollectionUtils.isEmpty(coinList) == false) {
                    coinsWrapper = new CoinsWrapper(coinList);
                    Log.d(TAG, "onSuccess");
                    // Retrofit delivers enqueue callbacks on the Android main thread, so the
                    // listener is called directly here, while the cached paths post to it.
                    listener.onSuccess(coinsWrapper);

                    // Persisting runs after the listener is notified and off the main thread;
                    // apply() writes to disk asynchronously.
                    storeData(coinList);
                } else {
                    onFailure(call, new Throwable("from onResponse but no data from server"));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CMCv1Coin>> call, @NonNull Throwable t) {
                Log.d(TAG, "loading data from server failure");
                // Logging is wrapped so that an exception while building the log text cannot stop
                // listener.onFailure() from running.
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
        // A TypeToken keeps the generic element type, so Gson builds CMCv1Coin objects rather than
        // plain maps.
        Type type = new TypeToken<List<CMCv1Coin>>() {}.getType();
        List<CMCv1Coin> retrievedList = new Gson().fromJson(jsonStringFromPersistentStorage, type);
        return new CoinsWrapper(retrievedList);
    }

}

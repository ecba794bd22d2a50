/*
 * Supplies the coin list from three places in order: an in-memory CoinsWrapper, a Gson-serialized
 * JSON string in SharedPreferences, and the coins web service called through Retrofit.
 * getCachedData does its lookup on a background thread from AppThreads and calls getDataFromServer
 * only when both local copies are absent. A successful download replaces the in-memory wrapper, is
 * passed to the listener, and is then written to preferences on a background thread. Each load
 * from preferences and each store also runs the AlertDAO migration with the same preferences and
 * the current wrapper.
 */
package com.belredor.coinmarketcap.all_coins;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.alerts.AlertDAO;
import com.belredor.coinmarketcap.currency.CurrencyStateDAO;
import com.belredor.coinmarketcap.general.AppThreads;
import com.belredor.coinmarketcap.general.coins.Coin;
import com.belredor.coinmarketcap.general.coins.CoinsWrapper;
import com.belredor.coinmarketcap.general.tracking.AppTracking;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Offers the CoinList as a list of {@link Coin} and handles local persistent storage of this data by using
 * {@link SharedPreferences}.
 */
public class CoinsDataRepository {

    private static final String PREFS_NAME = "coins_data_prefs";
    private static final String PREFS_KEY = "all_coins_prefs_key";
    private static final String TAG = CoinsDataRepository.class.getSimpleName();
    private final AppThreads appThreads = new AppThreads();
    private final SharedPreferences sharedPreferences = AppApplication.getInstance()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    /**
     * Cached data kept in memory. They are returned before falling back to the persistent storage and are
     * replaced when new data are downloaded from the server.
     */
    @Nullable
    private CoinsWrapper coinsWrapper;

    static String getTag() {
        return TAG;
    }

    /**
     * Gson needs the full List<Coin> type captured by the anonymous TypeToken subclass; with a
     * plain List class the erased element type would deserialize to maps instead of Coin objects.
     */
    private CoinsWrapper getPersistentData(@NonNull String data) {
        final Type type = new TypeToken<List<Coin>>() {
        }.getType();
        final List<Coin> coins = new Gson().fromJson(data, type);
        return new CoinsWrapper(coins);
    }

    /**
     * Passes the current field, so it must run after coinsWrapper has been set; both callers
     * assign it first.
     */
    private void migrationToStoringAlertsInOneJsonFile() {
        AlertDAO.migrationToStoringAlertsInOneJsonFile(
                AppApplication.getInstance().getApplicationContext(), sharedPreferences, coinsWrapper);
    }

    /**
     * Call the callbacks on the UI thread
     */
    private void onDataLoadedCallbackOnUiThread(final CoinsWrapper coinsWrapperParam,
                                                final CachedDataListener onDataLoadedListener) {
        // The wrapper is captured as a parameter, so the listener receives the value it had at
        // posting time even if the field is replaced before the runnable runs.
        appThreads.postToMainThread(new Runnable() {
            @Override
            public void run() {
                onDataLoadedListener.onDataLoaded(coinsWrapperParam);
            }
        });
    }

    /**
     * Store the received data to {@link SharedPreferences} so these data will be used until new will
     * be downloaded.
     */
    private void storeData(@NonNull final List<Coin> coins) {
        appThreads.postToBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Log.d(getTag(), "Storing data to local persistent data");
                // The JSON encoding of the whole list happens here on the background thread, not
                // on the thread that received the download.
                final String data = new Gson().toJson(coins);
                sharedPreferences.edit().putString(PREFS_KEY, data).apply();
                // Runs after the new string is written, with coinsWrapper already holding the
                // downloaded list from onResponse.
                migrationToStoringAlertsInOneJsonFile();
                //Done
                appThreads.disposeHandlersRunnables();
            }
        });
    }


    /*****************************
     *  Public methods
     *****************************/
    public void getCachedData(final CachedDataListener onDataLoadedListener) {
        Log.d(TAG, "loading data start process");
        appThreads.postToBackgroundThread(new Runnable() {
            @Override
            public void run() {
                // An empty in-memory list is treated as missing, so the lookup falls through to
                // storage or the server instead of returning it.
                if (coinsWrapper != null && coinsWrapper.getCoins().size() > 0) {
                    Log.d(getTag(), "loading cached data from memory");
                    onDataLoadedCallbackOnUiThread(coinsWrapper, onDataLoadedListener);
                } else {
                    final String data = sharedPreferences.getString(PREFS_KEY, null);
                    // Data read here are not checked for emptiness: a stored empty JSON array
                    // yields an empty wrapper that is delivered as is.
                    if (data != null) {
                        Log.d(getTag(), "loading data from persistent storage");
                        coinsWrapper = getPersistentData(data);
                        onDataLoadedCallbackOnUiThread(coinsWrapper, onDataLoadedListener);
                        migrationToStoringAlertsInOneJsonFile();
                    } else {
                        // Nothing cached yet: the coins come from the server, which also caches
                        // them.
                        getDataFromServer(new CoinsDataRepositoryListener() {
                            @Override
                            public void onDataLoadingStarted() {
                            }

                            @Override
                            public void onDataLoaded(CoinsWrapper coinsWrapper) {
                                // Unlike the other two branches, this result is not reposted
                                // through onDataLoadedCallbackOnUiThread; it reaches the listener
                                // on whatever thread Retrofit delivers its callback.
                                onDataLoadedListener.onDataLoaded(coinsWrapper);
                            }

                            @Override
                            public void onDataFailed() {
                                // CachedDataListener has no failure method, so a failed download
                                // is reported as an empty wrapper.
                                onDataLoadedListener.onDataLoaded(new CoinsWrapper(new ArrayList<Coin>()));
                            }
                        });
                    }
                }
            }
        });
    }

    public void getDataFromServer(@NonNull final CoinsDataRepositoryListener callbackListener) {
        Log.d(TAG, "loading data from server");
        // Called synchronously on the caller's thread, before the request is queued.
        callbackListener.onDataLoadingStarted();

        // The first query argument is the label mapped from the currently selected price state in
        // CurrencyStateDAO.
        final Call<ArrayList<Coin>> coins = AppApplication.getInstance().getServicesFactory().getCoinsService()
                .getCoins(AppTracking.Data.MAPPED_PRICE_STATE_LABEL.get(CurrencyStateDAO.getState()), "0");

        coins.enqueue(new Callback<ArrayList<Coin>>() {
            @Override
            public void onResponse(@NonNull final Call<ArrayList<Coin>> call,
                                   @NonNull final Response<ArrayList<Coin>> response) {
                Log.d(getTag(), "loading data from server success");
                // Retrofit gives a null body for non-success HTTP codes as well as for empty
                // replies; both are routed to onFailure so the listener gets onDataFailed.
                if (response.body() == null) {
                    onFailure(call, new Throwable("from onResponse but no data from server"));
                } else {
                    final ArrayList<Coin> coins = response.body();
                    // The memory cache is replaced before the listener runs and is persisted only
                    // after the listener returns.
                    coinsWrapper = new CoinsWrapper(coins);
                    Log.d(getTag(), "onDataLoaded");
                    callbackListener.onDataLoaded(coinsWrapper);
                    storeData(coins);
                }
            }

            @Override
            public void onFailure(@NonNull final Call<ArrayList<Coin>> call,
                                  @NonNull final Throwable throwable) {
                Log.d(getTag(), "loading data from server failure");
                // Building the log message touches the request and its URL; the catch keeps any
                // exception there from skipping onDataFailed below.
                try {
                    Crashlytics.log("CoinsDataRepository onFailure fetching from server with call.\n\n" +
                            "call.request(): " + call.request().toString() + "\n" + "call.request().url(): "
                            + call.request().url().toString() + "\n" + " throwable.getMessage(): "
                            + throwable.getMessage());
                } catch (Exception e) {
                    Crashlytics.log("CoinsDataRepository onFailure fetching from server with call... Exception"
                            + " to log using crashlytics: " + e.getCause());
                }
                callbackListener.onDataFailed();
            }
        });
    }

    /**
     * Checks only persistent storage; a populated in-memory wrapper alone does not count.
     */
    public boolean hasCachedData() {
        return sharedPreferences.getString(PREFS_KEY, null) != null;
    }



    /*****************************
     *  Callbacks
     *****************************/
    public interface CoinsDataRepositoryListener {
        void onDataLoadingStarted();

        void onDataLoaded(CoinsWrapper coinsWrapper);

        void onDataFailed();
    }

    /**
     * Offers only a success path; failures reach it as an empty CoinsWrapper.
     */
    public interface CachedDataListener {
        void onDataLoaded(CoinsWrapper coinsWrapper);
    }

}

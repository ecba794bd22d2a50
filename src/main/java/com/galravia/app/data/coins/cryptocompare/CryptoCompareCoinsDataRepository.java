/*
 * Loads the coin list for a caller, preferring coins already stored in the local Realm store.
 * getData checks whether any coins are stored. If there are, it reads them back and sorts them; if
 * not, it calls fetchFromServer, which downloads, stores and returns them. Both paths do their
 * work off the main thread with RxJava and deliver the result to CachedDataListener on the main
 * thread. Every subscription goes into one shared CompositeDisposable.
 */
package com.galravia.app.data.coins.cryptocompare;

import android.util.Log;

import com.galravia.app.AppApplication;
import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.data.coins.cryptocompare.helper.CryptoCompareCoinsUtil;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoinListResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CryptoCompareCoinsDataRepository {

    private static final String TAG = CryptoCompareCoinsDataRepository.class.getSimpleName();
    /**
     * Holds the subscriptions made by getData and fetchFromServer in one container.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * This method is used to attempt retrieving the coins from local cache.
     * If the data is not present then the request is forwarded to the
     * {@link #fetchFromServer(CachedDataListener)} method.
     *  @param listener The callback that will be informed about the completion of this
     *                 operation and receives the loaded coins.
     */
    public void getData(final CachedDataListener listener) {

        // Opened on the caller's thread only to test for stored rows; try-with-resources closes it
        // before the background read runs, which is why that read opens its own instance.
        try (Realm realm = AppApplication.getInstance().getRealmCryptoCompareCoins()) {

            final RealmResults<CryptoCompareCoin> cachedCoins =
                    realm.where(CryptoCompareCoin.class).findAll();

            // An empty store, as on first use, is the only case that triggers a network fetch;
            // once any coin is stored, this method never fetches again.
            if (cachedCoins.isEmpty()) {

                fetchFromServer(listener);

            } else {

                // Reads, sorts and delivers off the main thread; an error anywhere in this chain
                // is only logged, so the listener gets no callback at all, unlike the server path,
                // which still delivers an empty list.
                final Disposable disposable = Observable.fromCallable(
                        () -> {
                            // Realm instances are bound to the thread that opened them, so the
                            // computation thread opens its own; copyFromRealm returns detached
                            // objects that stay usable after this instance closes and after the
                            // list moves to the main thread.
                            try (Realm realm1 = AppApplication.getInstance().getRealmCryptoCompareCoins()) {
                                return realm1.copyFromRealm(
                                        realm1.where(CryptoCompareCoin.class)
                                                .findAll()
                                );
                            }
                        })
                        .subscribeOn(Schedulers.computation())
                        .map(new Function<List<CryptoCompareCoin>, List<CryptoCompareCoin>>() {
                            @Override
                            public List<CryptoCompareCoin> apply(List<CryptoCompareCoin> cryptoCompareCoins) throws Exception {
                                // Sorts in place by the parsed sort order, e.g. stored orders "3",
                                // "1", "2" arrive as 1, 2, 3; a sort order that does not parse as
                                // an integer throws here and reaches the error handler.
                                CryptoCompareCoinsUtil.sortCoinsByRank(cryptoCompareCoins);
                                return cryptoCompareCoins;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<CryptoCompareCoin>>() {
                            @Override
                            public void accept(List<CryptoCompareCoin> coins) throws Exception {
                                listener.onDataLoaded(coins);
                            }
                        }, throwable -> handleOnError(throwable));

                // Added beside the server subscriptions so they can all be disposed together.
                compositeDisposable.add(disposable);
            }
        }
    }

    /**
     * Logs at error level; a null throwable, or one with no message, is dropped without any log
     * line.
     */
    private void handleOnError(Throwable throwable) {
        if (throwable != null && throwable.getMessage() != null) {
            Log.e(TAG, throwable.getMessage());
        }
    }

    /**
     * Retrieves the data from the server.
     * <p>
     *     The loaded data will be delivered to the callback and cached locally.
     *     So the next time you can request it by the {@link #getData(CachedDataListener)} method.
     * </p>
     *
     * @param listener the callback listener which will be notified when the data will be loaded from the server.
     */
    private void fetchFromServer(CachedDataListener listener) {

        // The network call subscribes on the io scheduler, the mapping and database write run on
        // computation, and delivery happens on the main thread.
        final Disposable disposable = AppApplication.getInstance()
                .getServicesFactory()
                .getCryptoCompareCoinListServiceRxJava()
                .getCoins()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(new Function<CryptoCompareCoinListResponse, List<CryptoCompareCoin>>() {
                    @Override
                    public List<CryptoCompareCoin> apply(CryptoCompareCoinListResponse response) throws Exception {

                        if (response != null) {
                            final List<CryptoCompareCoin> cryptoCompareCoins =
                                    response.getCryptoCompareCoins();

                            // A null response or an empty list falls through to an empty result
                            // and writes nothing, so the store stays empty and the next getData
                            // call fetches again.
                            if (cryptoCompareCoins != null && !cryptoCompareCoins.isEmpty()) {
                                try (final Realm realm = AppApplication.getInstance()
                                        .getRealmCryptoCompareCoins()) {

                                    // insertOrUpdate matches rows by the primary key id, so coins
                                    // already stored are overwritten, not duplicated; the
                                    // transaction commits all coins together or none.
                                    realm.executeTransaction(realm1 ->
                                            realm1.insertOrUpdate(cryptoCompareCoins));
                                }

                                // Already ordered by sort order, because getCryptoCompareCoins
                                // sorts before returning.
                                return cryptoCompareCoins;
                            }
                        }
                        // no coins received: return an empty list
                        return new ArrayList<>();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<CryptoCompareCoin>>() {
                               @Override
                               public void accept(List<CryptoCompareCoin> coins) throws Exception {
                                   listener.onDataLoaded(coins);
                               }
                           },
                        throwable -> {
                            // errors are logged and an empty list is delivered
                            handleOnError(throwable);
                            listener.onDataLoaded(new ArrayList<>());
                        });

        compositeDisposable.add(disposable);
    }

    public void getDataFromServer(DataRepositoryListener listener) {

        Log.d(TAG, "loading data from server");
        listener.onDataLoadingStarted();
    }

    public interface DataRepositoryListener {
        void onDataLoaded(CoinsWrapper data);
        void onDataFailed();
        void onDataLoadingStarted();
    }

    /**
     * Called on the main thread by both getData paths; the list may be empty after a failed or
     * empty fetch.
     */
    public interface CachedDataListener {
        void onDataLoaded(List<CryptoCompareCoin> coins);
    }
}

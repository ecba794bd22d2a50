/*
 * Supplies the CryptoCompare coin list, using a Realm database as its cache. getData checks Realm
 * on the calling thread: when it is empty, fetchFromServer downloads the list, stores it in a
 * Realm transaction on the computation scheduler and delivers it on the main thread; otherwise the
 * stored rows are copied out of Realm, sorted by rank and delivered on the main thread. Each
 * subscription is added to compositeDisposable.
 */
package com.belredor.coinmarketcap.all_coins;

import android.support.annotation.NonNull;
import android.util.Log;

import com.belredor.coinmarketcap.AppApplication;
import com.belredor.coinmarketcap.general.coins.CoinsWrapper;
import com.belredor.coinmarketcap.portfolio.helper.CryptoCompareCoinsUtil;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class CryptoCompareCoinsDataRepository {

    private static final String TAG = CryptoCompareCoinsDataRepository.class.getSimpleName();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * A null response or an empty list is not stored and produces an empty list; on error the
     * throwable is logged and the listener still receives an empty list, so each call reaches the
     * listener. The downloaded list is passed on unsorted.
     */
    private void fetchFromServer(final CachedDataListener onDataLoadedListener) {
        final Disposable disposable = AppApplication.getInstance().getServicesFactory()
                .getCryptoCompareCoinListServiceRxJava().getCoins()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .map(result -> {
                    if (result != null) {
                        final List<CryptoCompareCoin> cryptoCompareCoins = result.getCryptoCompareCoins();
                        if (cryptoCompareCoins != null && !cryptoCompareCoins.isEmpty()) {
                            //store
                            try (Realm realm = AppApplication.getInstance().getRealmCryptoCompareCoins()) {
                                // The Realm is opened and closed inside map, on the same
                                // computation thread that writes, because Realm instances are
                                // confined to the thread that opened them; insertOrUpdate replaces
                                // rows with matching primary keys.
                                realm.executeTransaction(innerRealm -> innerRealm.insertOrUpdate(cryptoCompareCoins));
                            }
                            return cryptoCompareCoins;
                        }
                    }
                    return new ArrayList<CryptoCompareCoin>();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<CryptoCompareCoin>>) onDataLoadedListener::onDataLoaded, throwable -> {
                    handleOnError(throwable);
                    onDataLoadedListener.onDataLoaded(new ArrayList<CryptoCompareCoin>());
                });
        compositeDisposable.add(disposable);
    }

    private void handleOnError(final Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
    }



    /*****************************
     *  Public methods
     *****************************/
    public void getData(final CachedDataListener onDataLoadedListener) {
        // This instance serves only the emptiness check on the calling thread and is closed when
        // the try block ends.
        try (Realm realm = AppApplication.getInstance().getRealmCryptoCompareCoins()) {
            final RealmResults<CryptoCompareCoin> storedCryptoCompareCoins = realm.where(CryptoCompareCoin.class)
                    .findAll();
            if (storedCryptoCompareCoins.isEmpty()) {
                //fetch
                fetchFromServer(onDataLoadedListener);
            } else {
                //return stored
                final Disposable disposable = Observable.fromCallable(() -> {
                    // A second Realm is opened because this callable runs on the computation
                    // scheduler; copyFromRealm detaches the rows so they stay usable on the main
                    // thread after this instance closes.
                    try (Realm realm1 = AppApplication.getInstance().getRealmCryptoCompareCoins()) {
                        return realm1.copyFromRealm(realm1.where(CryptoCompareCoin.class).findAll());
                    }
                })
                        .subscribeOn(Schedulers.computation())
                        .map(cryptoCompareCoins -> {
                            CryptoCompareCoinsUtil.sortCoinsByRank(cryptoCompareCoins);
                            return cryptoCompareCoins;
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(onDataLoadedListener::onDataLoaded, this::handleOnError);
                compositeDisposable.add(disposable);
            }
        }
    }

    public void getDataFromServer(@NonNull final DataRepositoryListener callbackListener) {
        Log.d(TAG, "loading data from server");
        callbackListener.onDataLoadingStarted();
    }




    /*****************************
     *  Callbacks
     *****************************/
    public interface DataRepositoryListener {
        void onDataLoadingStarted();

        void onDataLoaded(CoinsWrapper coinsWrapper);

        void onDataFailed();
    }

    public interface CachedDataListener {
        void onDataLoaded(List<CryptoCompareCoin> data);
    }

}

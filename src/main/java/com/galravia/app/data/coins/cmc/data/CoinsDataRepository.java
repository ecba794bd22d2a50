package com.galravia.app.data.coins.cmc.data;

import com.galravia.app.data.coins.cmc.CoinWrapper;
import com.galravia.app.data.coins.cmc.CoinsWrapper;

public class CoinsDataRepository {

    private final CoinsDataHelperForCMCPublicV1 coinsDataHelperForCMCPublicV1;
    private final CoinsDataHelperForCMCPublicV2 coinsDataHelperForCMCPublicV2;

    /**
     * Both helpers read AppApplication.getInstance() when constructed, so the application instance
     * must exist before this repository is created.
     */
    public CoinsDataRepository() {
        coinsDataHelperForCMCPublicV1 = new CoinsDataHelperForCMCPublicV1();
        coinsDataHelperForCMCPublicV2 = new CoinsDataHelperForCMCPublicV2();
    }

    /**
     * This will use cmc public v1 API
     *
     * @param forceRefresh if true, it will fetch the most updated data from network
     */
    public void getCoins(boolean forceRefresh, CoinsListener listener) {
        // Passed to v1 as a string query value, so one request asks for up to 5000 coins.
        String limit = "5000";

        this.coinsDataHelperForCMCPublicV1.getCoins(limit, forceRefresh, listener);
    }

    /**
     * fetch a specific coin from CMC public v1
     */
    public void getCoinForPublicV1(String id, CoinListener listener) {
        coinsDataHelperForCMCPublicV1.getCoin(id, listener);
    }

    public void getCoinForPublicV2(String id, CoinListener listener) {
        this.coinsDataHelperForCMCPublicV2.getCoin(id, listener);
    }

    /**
     * This will use cmc public v2 API
     *
     * @param forceRefresh if true, it will fetch the most updated data from network
     */
    public void getCoinsListingsForPublicV2(boolean forceRefresh, CoinsListener listener) {
        // The listener may get onSuccess twice: first with cached data, then with server data when
        // forceRefresh is set.
        coinsDataHelperForCMCPublicV2.getCoins(forceRefresh, listener);
    }

    public interface CoinsListener {
        void onDataLoadingStarted();

        void onSuccess(CoinsWrapper coinsWrapper);

        void onFailure();
    }

    /**
     * getCoin in both helpers calls only onSuccess or onFailure, never onDataLoadingStarted.
     */
    public interface CoinListener {
        void onDataLoadingStarted();

        void onSuccess(CoinWrapper coinWrapper);

        void onFailure();
    }

    /**
     * No-op defaults, so callers override only the callbacks they need.
     */
    public static abstract class CoinsListenerImpl implements CoinsListener {

        @Override
        public void onDataLoadingStarted() {
        }

        @Override
        public void onSuccess(CoinsWrapper coinsWrapper) {
        }

        @Override
        public void onFailure() {
        }
    }

    public static abstract class CoinListenerImpl implements CoinListener {

        @Override
        public void onDataLoadingStarted() {
        }

        @Override
        public void onSuccess(CoinWrapper coinWrapper) {
        }

        @Override
        public void onFailure() {
        }
    }

}

package com.galravia.app.ui;

import com.galravia.app.data.coins.cmc.CoinsWrapper;
import com.galravia.app.ui.base_activity.BaseContract;

/**
 * contract class belonging to the views and presenters of
 * coins data loaded into {@link CoinsWrapper}
 */
public class CoinsContract {

    /**
     * retrieveCoins takes the forced flag that is passed on to the coins repository.
     */
    public interface Presenter extends BaseContract.Presenter {

        void retrieveCoins(boolean isForcedUpdate);
    }

    /**
     * These callbacks mirror the CoinsDataRepository listener, which the presenter forwards to.
     */
    public interface View extends BaseContract.View {

        void onSuccessToRetrieveCoins(CoinsWrapper coinsWrapper);

        void onFailureToRetrieveCoins();

        void onCoinsDataLoadingStarted();
    }
}

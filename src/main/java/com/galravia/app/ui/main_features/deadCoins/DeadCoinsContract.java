/*
 * Declares the dead coins screen's presenter, which fetches data and is told of page changes along
 * with the hosting activity, and its view, which receives a DeadCoinsResponse.
 */
package com.galravia.app.ui.main_features.deadCoins;

import com.galravia.app.data.dead_coins.models.DeadCoinsResponse;
import com.galravia.app.ui.base_activity.BaseContract;

public class DeadCoinsContract {

    public interface Presenter extends BaseContract.Presenter {

        void fetchData();
        void onPageSelected(DeadCoinsActivity activity, int page);
    }

    public interface View extends BaseContract.View {

        void updateData(DeadCoinsResponse response);

    }

}

/*
 * Declares the two sides of the dead coins list screen. The presenter receives search and sort
 * requests together with the list to act on. The view receives a filtered list, or a signal to
 * redraw after sorting.
 */
package com.galravia.app.ui.main_features.deadCoins.fragment;

import com.galravia.app.data.dead_coins.models.DeadCoin;
import com.galravia.app.ui.base_activity.BaseContract;
import com.galravia.app.ui.main_features.deadCoins.enums.DeadCoinsSortingType;

import java.util.ArrayList;
import java.util.List;

public class DeadCoinsFragmentContract {

    public interface Presenter extends BaseContract.Presenter {
        void search(String query, List<DeadCoin> coinsToFilter);

        void sortBySelection(DeadCoinsSortingType sortingType, List<DeadCoin> coins);
    }

    public interface View extends BaseContract.View {
        void filteredData(ArrayList<DeadCoin> filteredData);
        void updateUi();
    }
}

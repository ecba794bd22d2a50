package com.galravia.app.ui.main_features.calculator;

import android.content.Context;
import android.widget.Spinner;

import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.base_activity.BaseContract;

import java.util.List;

/**
 * Holder for the Presenter and View interfaces of the calculator screen. It declares no members of
 * its own. Implementations of the two interfaces talk to each other only through these methods.
 */
public class CalculatorContracts {

    /**
     * An contract between the {@link CalculatorFragment} {@code View} and the CalculatorPresenter Presenter,
     * where the {@link CalculatorContracts.Presenter} is an abstract definition of what the presenter is capable of doing
     * for the {@code fragment}. All of this methods should be overridden and implemented accordingly.
     **/

    public interface Presenter extends BaseContract.Presenter {
        /**
         * This method is responsible to execute a request to retrieve coin updates.
         **/
        void getData();

        /**
         * This method is responsible to retrieve the initial value of an editText.
         **/
        String getInitialEditTextValue();

        /**
         * This method is responsible to retrieve the initial position of a spinner.
         **/
        int getInitialSpinnerPosition(final String spinnerPositionKey, Spinner spinner);
    }

    /**
     * An contract between the {@link CalculatorFragment} {@code View} and the CalculatorPresenter Presenter,
     * where the {@link CalculatorContracts.View} is an abstract definition of what the view is capable of doing
     * for the presenter. All of this methods should be overridden and implemented accordingly.
     */

    public interface View extends BaseContract.View {
        /**
         * This method is responsible for retrieving the Context of a fragment.
         **/
        Context getContext();

        /**
         * This method is responsible to populate the adapters of the spinners with the given coins.
         **/

        void populateAdapters(List<CryptoCompareCoin> coins);
    }

}

/*
 * Defines the two roles in the converter: the view supplies a context and receives the coin list,
 * and the presenter loads that list and returns the saved spinner positions and amount text.
 */
package com.belredor.coinmarketcap.calculator;

import android.content.Context;
import android.widget.Spinner;

import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;

import java.util.List;

public class CalculatorContracts {
    public interface View {
        Context getContext();

        void populateAdapters(List<CryptoCompareCoin> cryptoCompareList);
    }

    public interface Presenter {
        void getData();

        int getInitialSpinnerPosition(String prefName, Spinner spinner);

        String getInitialEditTextValue();
    }
}

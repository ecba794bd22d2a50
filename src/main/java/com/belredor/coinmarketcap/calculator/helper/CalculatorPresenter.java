/*
 * Presenter for the calculator screen. getData loads the coin list into the view's adapters. The
 * spinner and amount methods restore saved state from CalculatorStatePrefs. The static
 * handleTextChange converts the top field's amount into the bottom field.
 * getInitialSpinnerPosition casts the spinner's adapter to ArrayAdapter<String> and reads its
 * count, so that adapter must already be set.
 */
package com.belredor.coinmarketcap.calculator.helper;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.all_coins.CryptoCompareCoinsDataRepository;
import com.belredor.coinmarketcap.calculator.CalculatorActivity;
import com.belredor.coinmarketcap.calculator.CalculatorContracts;
import com.belredor.coinmarketcap.calculator.prefs.CalculatorStatePrefs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CalculatorPresenter implements CalculatorContracts.Presenter {

    private CalculatorContracts.View view;
    private CryptoCompareCoinsDataRepository dataRepository;

    public CalculatorPresenter(CalculatorContracts.View view) {
        this.view = view;
        this.dataRepository = new CryptoCompareCoinsDataRepository();
    }

    @Override
    public void getData() {
        // The callback passes the loaded coins straight to the view, which fills its spinner
        // adapters.
        new CryptoCompareCoinsDataRepository().getData(coins -> view.populateAdapters(coins));
    }

    @Override
    public int getInitialSpinnerPosition(String prefName, Spinner spinner) {
        Map<String, String> calculatorPrefs = CalculatorStatePrefs.retrieve();
        // retrieve stores positions as strings, so each one is parsed back to an int here. A saved
        // position can exceed the current list size, so getValidPosition checks it.
        int spinnerCount = ((ArrayAdapter<String>) spinner.getAdapter()).getCount();
        if (CalculatorStatePrefs.TOP_SPINNER_POSITION.equals(prefName)) {
            int topPosition = Integer.parseInt(calculatorPrefs.get(prefName));
            return getValidPosition(spinnerCount, topPosition);
        } else {
            int bottomPosition = Integer.parseInt(calculatorPrefs.get(CalculatorStatePrefs.BOTTOM_SPINNER_POSITION));
            int topPosition = Integer.parseInt(calculatorPrefs.get(CalculatorStatePrefs.TOP_SPINNER_POSITION));

            // Both positions at 0 is also the default when nothing was saved. In that case the
            // bottom spinner selects the entry equal to the first item of the currency full-name
            // array. ArrayAdapter.getPosition returns -1 if that entry is not in the list.
            if (bottomPosition == 0 && topPosition == 0) {
                String[] fullNamesArray = view.getContext().getResources().getStringArray(R.array.array_currency_full_name);
                int btcPosition = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(fullNamesArray[0]);
                return btcPosition;
            }

            return getValidPosition(spinnerCount, bottomPosition);
        }
    }

    /**
     * A saved position at or past spinnerCount falls back to the first item. For example, with
     * count 50, a saved 57 gives 0 and a saved 12 stays 12.
     */
    private int getValidPosition(int spinnerCount, int position) {
        if (position < spinnerCount) {
            return position;
        } else {
            return 0;
        }
    }

    @Override
    public String getInitialEditTextValue() {
        Map<String, String> calculatorPrefs = CalculatorStatePrefs.retrieve();
        return calculatorPrefs.get(CalculatorStatePrefs.TOP_EDITTEXT_VALUE);
    }

    /**
     * Mode 1 divides the typed amount by the rate, and any other mode multiplies. Conversion
     * happens only when the changed view is topEditText, and the result always goes into
     * bottomEditText.
     */
    public static void handleTextChange(@CalculatorActivity.SelectedEditText int selectedEditText, View view, String text, String rate, EditText topEditText, EditText bottomEditText) {
        // A lone "." would make new BigDecimal throw. It is replaced with "0.", the caret moves to
        // the end, and the method returns before converting.
        if (".".equals(text)) {
            topEditText.setText("0.");
            topEditText.setSelection(topEditText.getText().length());
            return;
        }

        if (selectedEditText == 1) {
            // Clearing the top amount clears the bottom one, but only once a rate is known.
            if (StringUtils.isBlank(text) && StringUtils.isNotBlank(rate)) {
                bottomEditText.setText("");
            } else if (StringUtils.isNotBlank(text) && StringUtils.isNotBlank(rate) && view == topEditText) {
                // The quotient is rounded HALF_UP to 8 decimals; for example, 1 / 3 gives
                // 0.33333333. toPlainString is needed because stripTrailingZeros can leave
                // exponent form: 100 / 4 becomes 25, but 100 / 1 strips to 1E+2, which
                // toPlainString prints as "100".
                BigDecimal bottomEditTextValue = new BigDecimal(text).divide(new BigDecimal(rate), 8, RoundingMode.HALF_UP).stripTrailingZeros();
                bottomEditText.setText(bottomEditTextValue.toPlainString());
                bottomEditText.setSelection(bottomEditText.getText().length());
            }
        } else {
            if (StringUtils.isBlank(text) && StringUtils.isNotBlank(rate)) {
                bottomEditText.setText("");
            } else if (StringUtils.isNotBlank(text) && StringUtils.isNotBlank(rate) && view == topEditText) {
                // Multiplication keeps full precision without rounding. For example, 2 × 0.5 =
                // 1.0, which is stripped to "1".
                BigDecimal topEditTextValue = new BigDecimal(text).multiply((new BigDecimal(rate))).stripTrailingZeros();
                bottomEditText.setText(topEditTextValue.toPlainString());
                bottomEditText.setSelection(bottomEditText.getText().length());
            }
        }
    }

}

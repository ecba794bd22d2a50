package com.galravia.app.ui.main_features.calculator.helper;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.CryptoCompareCoinsDataRepository;
import com.galravia.app.ui.base_activity.BasePresenter;
import com.galravia.app.ui.main_features.calculator.CalculatorContracts;
import com.galravia.app.ui.main_features.calculator.CalculatorFragment;
import com.galravia.app.ui.main_features.calculator.prefs.CalculatorStatePrefs;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CalculatorPresenter extends BasePresenter implements CalculatorContracts.Presenter {
    private CalculatorContracts.View view;
    private CryptoCompareCoinsDataRepository dataRepository;

    public CalculatorPresenter(CalculatorContracts.View view) {
        super(view.getContext(), view);
        this.view = view;
        this.dataRepository = new CryptoCompareCoinsDataRepository();
    }

    @Override
    public void getData() {
        new CryptoCompareCoinsDataRepository().getData(data -> view.populateAdapters(data));
    }

    /**
     * Converts the value typed in editText into otherEditText. Both strings, when non-blank, must
     * be numeric or BigDecimal throws NumberFormatException.
     */
    public static void handleTextChange(@CalculatorFragment.SelectedEditText int selectedEditText, View view, String editTextValue, String displayedExchangeRate,
                                        EditText editText, EditText otherEditText) {
        if (".".equals(editTextValue)) { // if you write the symbol . first, starting from an empty editText
            // Returns early so new BigDecimal(".") is never attempted. The cursor is moved to the
            // end of "0.".
            editText.setText("0.");
            editText.setSelection(editText.getText().length());
            return;
        }

        // Field 1 divides by the rate and the other field multiplies by it.
        if (selectedEditText == 1) {
            if (StringUtils.isBlank(editTextValue) && StringUtils.isNotBlank(displayedExchangeRate)) {
                otherEditText.setText("");
            } else if (StringUtils.isNotBlank(editTextValue) && StringUtils.isNotBlank(displayedExchangeRate) && view == editText) {
                // Division needs a scale and rounding mode, or a non-terminating quotient such as
                // 1/3 throws ArithmeticException. A zero rate still throws. Example: 100 / 40000
                // gives 0.00250000, shown as 0.0025.
                BigDecimal exchangeRate = new BigDecimal(editTextValue).divide(new BigDecimal(displayedExchangeRate), 8, RoundingMode.HALF_UP);
                otherEditText.setText(exchangeRate.stripTrailingZeros().toPlainString()); // .stripTrailingZeros(): 0.001000 -> 0.001 useful when the rate is very close to 0
                otherEditText.setSelection(otherEditText.getText().length());
            }
        } else {
            if (StringUtils.isBlank(editTextValue) && StringUtils.isNotBlank(displayedExchangeRate)) { // preventing from setting exchangeValue to string it can be set to nothing because of the 2nd condition
                otherEditText.setText("");
            } else if (StringUtils.isNotBlank(editTextValue) && StringUtils.isNotBlank(displayedExchangeRate) && view == editText) { // the 3rd condition is making sure that there is a modification in the current edittext - not on the other
                // Multiplication is exact, so no rounding is applied. toPlainString keeps 1000
                // from being shown as 1E+3 after the zeros are stripped.
                otherEditText.setText(new BigDecimal(editTextValue).multiply(new BigDecimal(displayedExchangeRate)).stripTrailingZeros().toPlainString());
                otherEditText.setSelection(otherEditText.getText().length());
            }
        }
    }

    /**
     *
     * @param spinnerName must be either {@link CalculatorStatePrefs#TOP_SPINNER_POSITION top} or {@link CalculatorStatePrefs#BOTTOM_SPINNER_POSITION bottom}
     * @param spinner spinner whose adapter holds the data
     * @return initial position to be displayed inside searchableSpinner
     */
    @Override
    public int getInitialSpinnerPosition(String spinnerName, Spinner spinner) {
        // Stored positions come back as decimal strings and are parsed to ints here.
        Map<String, String> initialSpinnerPositions = CalculatorStatePrefs.retrieve();

        int listSize = ((ArrayAdapter)spinner.getAdapter()).getCount(); // API's retrieved list size
        // The top spinner's stored position is used unless it lies past the end of the current
        // list.
        if (CalculatorStatePrefs.TOP_SPINNER_POSITION.equals(spinnerName))
            return getValidPosition(listSize, Integer.parseInt(initialSpinnerPositions.get(spinnerName)));


        int bottomSpinnerPosition = Integer.parseInt(initialSpinnerPositions.get(CalculatorStatePrefs.BOTTOM_SPINNER_POSITION));
        int topSpinnerPosition = Integer.parseInt(initialSpinnerPositions.get(CalculatorStatePrefs.TOP_SPINNER_POSITION));

        if (bottomSpinnerPosition == 0 && topSpinnerPosition == 0) { // is first app start
            // This falls back to the entry whose label equals the first item of
            // array_currency_full_name. ArrayAdapter.getPosition gives -1 if no entry has that
            // label.
            return ((ArrayAdapter)spinner.getAdapter()).
                    getPosition(view.getContext().getResources().getStringArray(R.array.array_currency_full_name)[0]);
        }
        return getValidPosition(listSize, bottomSpinnerPosition);
    }


    /**
     * A position at or past listSize falls back to 0, e.g. 120 with a 100-item list gives 0.
     */
    private int getValidPosition(int listSize, int position) {
        return position < listSize ? position : 0;
    }

    @Override
    public String getInitialEditTextValue() {
        // Gives "" when no value has been stored yet.
        Map<String, String> initialSpinnerPositions = CalculatorStatePrefs.retrieve();
        return initialSpinnerPositions.get(CalculatorStatePrefs.TOP_EDITTEXT_VALUE);
    }
}

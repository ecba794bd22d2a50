/*
 * Drives the converter screen, which converts an amount typed in one field into the other using a
 * rate between the two entries picked in the spinners. onCreate starts the coin request, and the
 * coin list arrives through populateAdapters, where setUpViews fills both spinners from one shared
 * adapter, restores the saved state and wires the listeners. Spinner changes go through
 * handleSpinnerSelection to retrieveRate, whose callbacks onNext, onComplete and onError update
 * the fields, the progress bar and the snackbar. latestQuote holds the last rate and is shared by
 * onNext and the text watchers, and onPause saves the positions and the top text.
 */
package com.galravia.app.ui.main_features.calculator;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;
import com.galravia.app.R;
import com.galravia.app.data.coins.cryptocompare.models.CryptoCompareCoin;
import com.galravia.app.ui.BaseFragment;
import com.galravia.app.ui.main_features.calculator.helper.CalculatorAdapterHelper;
import com.galravia.app.ui.main_features.calculator.helper.CalculatorPresenter;
import com.galravia.app.ui.main_features.calculator.helper.CalculatorRequestHelper;
import com.galravia.app.ui.main_features.calculator.helper.SearchableSpinnerHelper;
import com.galravia.app.ui.main_features.calculator.prefs.CalculatorStatePrefs;
import com.galravia.lib.ads.network_mediation.banner.BannerAdSection;
import com.galravia.lib.core_components.concreat_implementations.AppTextWatcher;
import com.galravia.lib.core_components.crashlytics.AppCrashlytics;
import com.galravia.lib.core_components.tracking.AppTrackings;
import com.galravia.lib.core_components.utils.NetworkUtils;
import com.galravia.lib.core_components.utils.SnackBarUtil;
import com.galravia.lib.core_components.utils.UiUtil;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Responsible for defining the technical aspects of the converter screen. Aspects like handling the list of the data,
 * initialising and populating the spinners, populating the adapters, identify the passed selected item and shows
 * it on selection, obtain the selected coins symbols, populate the information fields and handle any errors if needed.
 **/

public class CalculatorFragment extends BaseFragment.BaseWithSubscribersFragment implements CalculatorContracts.View {

    private final String TAG = getClass().getSimpleName();
    @Retention(RetentionPolicy.CLASS)
    @IntDef({TOP, BOTTOM})
    public @interface SelectedEditText {
    }

    public static final int TOP = 0;
    public static final int BOTTOM = 1;

    @BindView(R.id.progress_bar)
    ProgressBar centerProgressBar;

    @BindView(R.id.calculator_top_selection_value)
    EditText topEditText;

    @BindView(R.id.wholeScreen)
    View wholeScreen;

    @BindView(R.id.calculator_bottom_selection_value)
    EditText bottomEditText;

    @BindView(R.id.calculator_top_progress_bar)
    ProgressBar topProgressBar;

    @BindView(R.id.calculator_bottom_progress_bar)
    ProgressBar bottomProgressBar;

    @BindView(R.id.calculator_top_spinner)
    SearchableSpinner topSpinner;

    @BindView(R.id.calculator_bottom_spinner)
    SearchableSpinner bottomSpinner;

    @BindView(R.id.swap_spinners_iv)
    View swapSpinners;

    @BindView(R.id.calculator_clear_bt)
    Button clear;

    private Snackbar snackbar;
    /**
     * Counts selection callbacks from both spinners together, so only the very first callback of
     * either spinner is skipped and every later one triggers a rate lookup; it is never reset.
     */
    private int isSpinnerInitialedCheck = 0;
    /**
     * Last rate as a decimal string, read by the text watchers to convert typed amounts; it is "1"
     * when both spinners show the same entry, and empty until onNext or that same-entry branch
     * sets it.
     */
    private String latestQuote = "";
    private CalculatorContracts.Presenter presenter;
    /**
     * Created in onCreate; retrieveRate depends on it, so it must exist before any spinner change
     * or retry asks for a rate.
     */
    private CalculatorRequestHelper requestHelper;

    public static CalculatorFragment newInstance() {
        return new CalculatorFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppTrackings.logScreenState(getActivity(), "Converter");
        getPresenter().loadAd(getString(R.string.banner_ad_unit_id_calculator), BannerAdSection.CONVERTER);
        requestHelper = new CalculatorRequestHelper();
        // The coin request starts before any view is bound, so the coins may reach
        // populateAdapters only after onViewCreated, because setUpViews touches the bound
        // spinners.
        getPresenter().getData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until the coin list is shown, the center progress bar is visible and both spinners are
        // disabled; setUpViews reverses both.
        centerProgressBar.setVisibility(View.VISIBLE);
        disableSpinners();
        setUpClearButton();
    }

    @Override
    public CalculatorContracts.Presenter getPresenter() {
        // Created lazily so that onCreate can use it first; later calls return the same instance.
        if (presenter == null) {
            presenter = new CalculatorPresenter(this);
        }
        return presenter;
    }

    private void setUpClearButton() {
        // Each setText fires that field's watcher, which acts only if that field holds focus.
        clear.setOnClickListener(view -> {
            topEditText.setText("");
            bottomEditText.setText("");
        });
    }

    /**
     * Responsible for swapping the selections of the two spinners when the swap view is clicked.
     **/

    private void setUpSwapSpinnersIv() {
        swapSpinners.setOnClickListener(v -> {
            // Both positions are read before either one changes, so the second setSelection does
            // not see the first one's result; each change reaches the spinner listeners and a new
            // rate lookup.
            int oldTopPosition = topSpinner.getSelectedItemPosition();
            int oldBottomPosition = bottomSpinner.getSelectedItemPosition();
            bottomSpinner.setSelection(oldTopPosition);
            topSpinner.setSelection(oldBottomPosition);
        });
    }

    /**
     * This method is responsible to initialise the spinners to their position and initialise the edit text with the
     * passed in values.
     **/

    private void setInitialSelection() {
        // The presenter maps each CalculatorStatePrefs key to a position in the combined
        // crypto-then-fiat list, so a change in list order restores different entries.
        int topSpinnerInitialPosition = getPresenter().getInitialSpinnerPosition(CalculatorStatePrefs.TOP_SPINNER_POSITION, topSpinner);
        topSpinner.setSelection(topSpinnerInitialPosition);

        int bottomSpinnerInitialPosition = getPresenter().getInitialSpinnerPosition(CalculatorStatePrefs.BOTTOM_SPINNER_POSITION, bottomSpinner);
        bottomSpinner.setSelection(bottomSpinnerInitialPosition);

        String editTextInitialValue = getPresenter().getInitialEditTextValue();
        topEditText.setText(editTextInitialValue);
        // Puts the cursor after the restored text, e.g. "25" leaves it at 2; the presenter must
        // return a non-null value because its length is read.
        topEditText.setSelection(editTextInitialValue.length());
    }

    private void setUpEditTexts() {
        topEditText.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Acting only when this field has focus keeps the watcher from reacting to text
                // that the other watcher sets in code, so the two watchers do not feed each other.
                if (getActivity().getCurrentFocus() == topEditText) {
                    // When both spinners show the same entry, the rate is 1, so the text is copied
                    // unchanged and handleTextChange is skipped.
                    if (topSpinner.getSelectedItemPosition() == bottomSpinner.getSelectedItemPosition()) {
                        latestQuote = "1";
                        bottomEditText.setText(s.toString());
                        return;
                    }

                    // Other cases go to handleTextChange with the typed text and the current rate,
                    // with the source field first and the target field second.
                    CalculatorPresenter.handleTextChange(TOP, getActivity().getCurrentFocus(), s.toString(), latestQuote, topEditText, bottomEditText);
                }
            }
        });

        bottomEditText.addTextChangedListener(new AppTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (getActivity().getCurrentFocus() == bottomEditText) {
                    if (topSpinner.getSelectedItemPosition() == bottomSpinner.getSelectedItemPosition()) {
                        latestQuote = "1";
                        topEditText.setText(s.toString());
                        return;
                    }
                    // Mirrors the top watcher with the fields swapped: BOTTOM marks the source,
                    // and the top field receives the result.
                    CalculatorPresenter.handleTextChange(BOTTOM, getActivity().getCurrentFocus(), s.toString(), latestQuote, bottomEditText, topEditText);
                }
            }
        });

        topEditText.setSelection(topEditText.getText().length());
    }

    private void disableSpinners() {
        enableSpinners(false);
    }

    /**
     * This method handles the scenario when an item is selected in either spinner. The first selection event,
     * fired while the spinners are initialised, is skipped.
     **/

    private void setUpSpinnerListeners() {
        topSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isSpinnerInitialedCheck++;
                if (isSpinnerInitialedCheck > 1) {
                    // Spinner items are the full-name strings of the shared adapter; the other
                    // spinner's current item completes the pair.
                    String selection = (String) parent.getItemAtPosition(position);
                    String bottomSelection = (String) bottomSpinner.getSelectedItem();
                    handleSpinnerSelection(selection, bottomSelection, TOP);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        bottomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                isSpinnerInitialedCheck++;

                if (isSpinnerInitialedCheck > 1) {
                    String topSelection = (String) topSpinner.getSelectedItem();
                    String selection = (String) parent.getItemAtPosition(position);
                    handleSpinnerSelection(topSelection, selection, BOTTOM);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void handleSpinnerSelection(final String topSelection, final String bottomSelection, @SelectedEditText int editText) {
        // Both selections are reduced to their symbols; equal symbols need no lookup, so the top
        // amount is copied into the bottom field.
        String topSelectedSymbol = getSymbol(topSelection);
        String bottomSelectedSymbol = getSymbol(bottomSelection);

        if (topSelectedSymbol.equals(bottomSelectedSymbol)) {
            bottomEditText.setText(topEditText.getText());
            bottomEditText.setSelection(bottomEditText.getText().length());
        } else retrieveRate(topSelectedSymbol, bottomSelectedSymbol);
    }

    private String getSymbol(String selection) {
        // Takes the text before the first hyphen and trims it, e.g. "ABC - Some Name" gives "ABC";
        // a string with no hyphen comes back whole, trimmed.
        return selection.split("-")[0].trim();
    }

    private void populateRateFields() {
        retrieveRate((String) topSpinner.getSelectedItem(), (String) bottomSpinner.getSelectedItem());
    }

    /**
     * This method is responsible to request the rate between the two symbols through the request helper.
     * <p>
     * OnNext-> a rate has been found; update the UI.
     * OnComplete-> hide the progress bar.
     * OnError-> show the matching message and log the error.
     **/

    private void retrieveRate(String topSelectedCoinSymbol, String bottomSelectedCoinSymbol) {
        // Stays visible while the request runs; onComplete or the error path hides it.
        bottomProgressBar.setVisibility(View.VISIBLE);
        requestHelper.retrieveRate(topSelectedCoinSymbol, bottomSelectedCoinSymbol,
            rate -> onNext(rate),
            () -> onComplete(),
            e -> {
                // Null-checked because unbind may have cleared the view before a late error
                // arrives.
                if (bottomProgressBar != null) bottomProgressBar.setVisibility(View.GONE);
                return onError(e);
            });
    }

    private void onNext(Map<String, String> rate) {
        enableEditText(true);

        if (snackbar != null && snackbar.isShown()) snackbar.dismiss();

        // Only the first entry of the rate map is used; an empty map makes next() throw.
        Map.Entry<String, String> rateEntry = rate.entrySet().iterator().next();
        latestQuote = rateEntry.getValue();

        CharSequence topValue = topEditText.getText();
        // A blank or "1" top field shows the rate for one unit: the top field becomes "1" and the
        // bottom field gets the raw rate string.
        if (StringUtils.isBlank(topValue) || "1".equals(topValue.toString())) {
            topEditText.setText("1");
            topEditText.setSelection(topEditText.getText().length());

            bottomEditText.setText(rateEntry.getValue());
            bottomEditText.setSelection(bottomEditText.getText().length());
        } else {
            try {
                // Otherwise bottom = rate × top, e.g. a rate of "2.5" and a top value of "4" give
                // "10.0", since BigDecimal adds the scales and toPlainString avoids exponent form.
                BigDecimal newBottomBt = new BigDecimal(latestQuote).multiply(new BigDecimal(topValue.toString()));
                bottomEditText.setText(newBottomBt.toPlainString());
                bottomEditText.setSelection(bottomEditText.getText().length());
            } catch (NumberFormatException ignored) {
                // Partial input such as "." has no value yet; the bottom field is left as it is.
            }
        }
    }

    private void enableEditText(boolean willEnable) {
        // Focusability switches input on and off: onNext turns it on once a rate arrives, and the
        // unknown-rate error turns it off.
        topEditText.setFocusable(willEnable);
        topEditText.setFocusableInTouchMode(willEnable);
        bottomEditText.setFocusable(willEnable);
        bottomEditText.setFocusableInTouchMode(willEnable);
    }

    private Consumer onError(Throwable e) {

        // Each non-null throwable is logged with TAG as its prefix and then mapped to a message by
        // its type.
        if (e != null) {
            AppCrashlytics.log(TAG + e.getMessage());
            // An IllegalStateException clears both fields and blocks typing before showing the
            // unable-to-find-rate message; the views are null-checked because the binding may
            // already be cleared.
            if (e instanceof IllegalStateException) {
                if (topEditText != null) {
                    topEditText.setText("");
                    bottomEditText.setText("");
                    enableEditText(false);
                }

                if (wholeScreen != null) {
                    snackbar = SnackBarUtil.makeSnackBar(wholeScreen, R.string.unable_find_rate);
                    snackbar.show();
                }

            } else if (e instanceof UnknownHostException) {
                // A missing host is treated as no network: the keyboard is hidden so the snackbar
                // is visible, and a retry action is attached.
                if (wholeScreen != null) {
                    UiUtil.hideKeyboard(getContext(), wholeScreen);
                    snackbar = SnackBarUtil.makeSnackBar(wholeScreen, R.string.network_not_available);

                    snackbar.setAction(R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry checks connectivity first; with a network it requests the rate
                            // again for the current symbols, and without one it runs this method
                            // again to show the same snackbar.
                            if (NetworkUtils.isNetworkAvailable(getContext())) {
                                String topSelectCoin = getSymbol((String) topSpinner.getSelectedItem());
                                String bottomSelectedCoin = getSymbol((String) bottomSpinner.getSelectedItem());
                                retrieveRate(topSelectCoin, bottomSelectedCoin);
                            } else {
                                onError(new UnknownHostException());
                            }
                        }
                    });

                    snackbar.show();
                }
            } else if (wholeScreen != null) {
                // Any other error only shows the generic unable-to-find-rate message.
                snackbar = SnackBarUtil.makeSnackBar(wholeScreen, R.string.unable_find_rate);
                snackbar.show();
            }
        }

        // Logging happens on the call itself. The returned Consumer does nothing.
        return throwable -> {
        };
    }

    /**
     * This method hides the progress bar once the rate request completes.
     **/

    private Action onComplete() {
        bottomProgressBar.setVisibility(View.GONE);
        return () -> {
        };
    }

    /**
     * This method is responsible for packaging data received into a list to be passed into the spinner.
     **/

    @Override
    public void populateAdapters(List<CryptoCompareCoin> coinItems) {
        // Crypto entries come first and the fiat full names are appended after them; the saved
        // spinner positions index into this order.
        List<String> symbolFullName = CalculatorAdapterHelper.getCoinSymbolsFullname(coinItems);
        symbolFullName.addAll(Arrays.asList(getResources().getStringArray(R.array.fiat_currency_array_full_name)));

        setUpViews(symbolFullName);
    }

    /**
     * This method actually build the final views consists of initialising the adapter with the data passed in the
     * adapter list. Also enable the spinner and set up actions for each view.
     **/

    public void setUpViews(final List<String> coinSymbolFullNameList) {
        // One adapter backs both spinners, so a position means the same entry in each, which the
        // swap and the equal-position check in the watchers rely on.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, coinSymbolFullNameList);
        topSpinner.setAdapter(adapter);
        bottomSpinner.setAdapter(adapter);
        setUpSwapSpinnersIv();
        // The watchers are attached before the initial selection, so restoring the top text runs
        // the top watcher, which acts only if that field already has focus.
        setUpEditTexts();
        setInitialSelection();
        enableSpinners(true);
        centerProgressBar.setVisibility(View.GONE);
        // The listeners are attached after the initial setSelection calls; a callback that still
        // comes from that setup is absorbed by the skip counter.
        setUpSpinnerListeners();
        UiUtil.showKeyboard(getContext());
    }

    private void enableSpinners(boolean willEnable) {
        topSpinner.setTitle(getString(R.string.select_item));
        bottomSpinner.setTitle(getString(R.string.select_item));
        topSpinner.setEnabled(willEnable);
        bottomSpinner.setEnabled(willEnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        UiUtil.hideKeyboard(getContext(), getActivity().getCurrentFocus());
        // Saves both positions and the top text so that setInitialSelection can restore them after
        // the next coin load.
        CalculatorStatePrefs.store(topSpinner.getSelectedItemPosition(), bottomSpinner.getSelectedItemPosition(),
            topEditText.getText().toString());

        SearchableSpinnerHelper.dismissSpinner(topSpinner, bottomSpinner);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.calculator_fragment;
    }
}

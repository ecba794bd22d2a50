/*
 * Runs a two-way currency converter: two searchable spinners list crypto coins followed by fiat
 * currencies, and two amount fields show equivalent values. On create it asks the presenter for
 * coin data, and populateAdapters later fills both spinners from one shared adapter, wires
 * listeners, and restores the saved selections and top amount. Changing either spinner fetches a
 * rate through the request helper, whose success callback stores the quote in latestQuote and
 * fills the bottom field. Typing in the focused field hands its text and that quote to the
 * presenter to update the other field. Rate errors show a snackbar, and onDestroy saves both
 * spinner positions and the top amount.
 */
package com.belredor.coinmarketcap.calculator;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.crashlytics.android.Crashlytics;
import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.calculator.helper.CalculatorAdaptorHelper;
import com.belredor.coinmarketcap.calculator.helper.CalculatorPresenter;
import com.belredor.coinmarketcap.calculator.helper.CalculatorRequestHelper;
import com.belredor.coinmarketcap.calculator.helper.SearchableSpinnerHelper;
import com.belredor.coinmarketcap.calculator.prefs.CalculatorStatePrefs;
import com.belredor.coinmarketcap.general.NoOpEvent;
import com.galravia.lib.core_components.utils.NetworkUtils;
import com.belredor.coinmarketcap.general.utilities.SnackBarUtil;
import com.belredor.coinmarketcap.general.utilities.UiUtil;
import com.belredor.coinmarketcap.navDrawer.NavigationDrawerActivity;
import com.belredor.coinmarketcap.portfolio.model.CryptoCompareCoin;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalculatorActivity extends NavigationDrawerActivity implements CalculatorContracts.View {

    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.progress_bar)
    ProgressBar centerProgressBar;
    @BindView(R.id.calculator_clear_bt)
    Button clear;
    @BindView(R.id.calculator_top_progress_bar)
    ProgressBar topProgressBar;
    @BindView(R.id.calculator_top_spinner)
    SearchableSpinner topSpinner;
    @BindView(R.id.swap_spinners_iv)
    View swapSpinners;
    @BindView(R.id.calculator_top_selection_value)
    EditText topEditText;
    @BindView(R.id.wholeScreen)
    View wholeScreen;
    @BindView(R.id.calculator_bottom_progress_bar)
    ProgressBar bottomProgressBar;
    @BindView(R.id.calculator_bottom_selection_value)
    EditText bottomEditText;
    @BindView(R.id.calculator_bottom_spinner)
    SearchableSpinner bottomSpinner;
    private CalculatorContracts.Presenter presenter;
    private Snackbar snackbar;
    private CalculatorRequestHelper requestHelper;
    /**
     * One counter for both spinners combined, so only the very first onItemSelected callback from
     * either spinner is ignored, and every later one is handled.
     */
    private int isSpinnerInitialedCheck = 0;
    /**
     * Last rate from the top currency to the bottom one, kept as a string so BigDecimal can parse
     * it; it is empty until the first rate arrives and is set to "1" when both spinners hold the
     * same entry.
     */
    private String latestQuote = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stays visible until setUpViews hides it once the coin list has been loaded.
        centerProgressBar.setVisibility(View.VISIBLE);
        appTracking.logScreenStateEvent(this, "Converter");

        requestHelper = new CalculatorRequestHelper();
        setPresenter(new CalculatorPresenter(this));
        // The data request finishes in populateAdapters, which re-enables the spinners that are
        // disabled on the next line.
        presenter.getData();
        disableSpinners();

        setUpClearButton();
    }

    private void setUpClearButton() {
        clear.setOnClickListener(view -> {
            topEditText.setText("");
            bottomEditText.setText("");
        });
    }

    private void setUpSwapSpinnersIv() {
        // Exchanges the two selected positions; each setSelection can fire that spinner's
        // listener, which then fetches the rate for the new pair.
        swapSpinners.setOnClickListener(view -> {
            int topSelection = topSpinner.getSelectedItemPosition();
            int bottomSelection = bottomSpinner.getSelectedItemPosition();

            bottomSpinner.setSelection(topSelection);
            topSpinner.setSelection(bottomSelection);
        });
    }

    private void setInitialSelection() {
        // The presenter maps each stored preference key to a position in the spinner's adapter.
        int topSpinnerPosition = presenter.getInitialSpinnerPosition(CalculatorStatePrefs.TOP_SPINNER_POSITION, topSpinner);
        topSpinner.setSelection(topSpinnerPosition);

        int bottomSpinnerPosition = presenter.getInitialSpinnerPosition(CalculatorStatePrefs.BOTTOM_SPINNER_POSITION, bottomSpinner);
        bottomSpinner.setSelection(bottomSpinnerPosition);

        //Initialize the edit text state
        String text = presenter.getInitialEditTextValue();

        // Only the top field is restored, with the cursor moved to the end of the restored text.
        topEditText.setText(text);
        topEditText.setSelection(text.length());
    }

    private void setUpEditTexts() {
        topEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Only text typed into the focused field is converted, so the setText calls that
                // fill the other field do not feed back into its own watcher.
                if (getCurrentFocus() == topEditText) {

                    // Equal positions mean the same currency, so the text is mirrored unchanged
                    // and the quote becomes "1" without a rate request.
                    if (topSpinner.getSelectedItemPosition() == bottomSpinner.getSelectedItemPosition()) {
                        latestQuote = "1";
                        bottomEditText.setText(s.toString());
                        return;
                    }

                    // Passes the side, the focused view, the new text, the current quote, and the
                    // source and target fields so the presenter can write the converted amount.
                    CalculatorPresenter.handleTextChange(TOP, getCurrentFocus(), s.toString(), latestQuote, topEditText, bottomEditText);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //DO NOTHING
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //DO NOTHING
            }
        });

        bottomEditText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (getCurrentFocus() == bottomEditText) {

                    if (topSpinner.getSelectedItemPosition() == bottomSpinner.getSelectedItemPosition()) {
                        latestQuote = "1";
                        topEditText.setText(s.toString());
                        return;
                    }

                    CalculatorPresenter.handleTextChange(BOTTOM, getCurrentFocus(), s.toString(), latestQuote, bottomEditText, topEditText);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //DO NOTHING
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //DO NOTHING
            }
        });

        // Puts the cursor after any text already in the top field.
        topEditText.setSelection(topEditText.getText().length());
    }

    private void setPresenter(CalculatorPresenter presenter) {
        this.presenter = presenter;
    }

    private void disableSpinners() {
        enableSpinners(false);
    }

    private void setUpSpinnerListeners() {
        topSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Increments the counter shared with the bottom spinner's listener.
                ++isSpinnerInitialedCheck;
                if (isSpinnerInitialedCheck <= 1) {
                    //Fix emitting at the beginning
                    return;
                }

                // parentView is the top spinner, so its item at position is the new top choice,
                // while the bottom choice is read from its current selection.
                String topSelectedItem = (String) parentView.getItemAtPosition(position);
                String bottomSelectedItem = (String) bottomSpinner.getSelectedItem();

                handleSpinnerSelection(topSelectedItem, bottomSelectedItem, TOP);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                //DO NOTHING
            }
        });

        bottomSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Increments the same counter as the top listener, so whichever spinner reports
                // first is the one skipped.
                ++isSpinnerInitialedCheck;
                if (isSpinnerInitialedCheck <= 1) {
                    //Fix emitting at the beginning
                    return;
                }

                String topSelectedItem = (String) topSpinner.getSelectedItem();
                String bottomSelectedItem = (String) parentView.getItemAtPosition(position);

                handleSpinnerSelection(topSelectedItem, bottomSelectedItem, BOTTOM);
            }


            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
                //DO NOTHING
            }
        });
    }

    /**
     * Converts both labels to symbols and either mirrors the amount or requests a rate for the
     * pair.
     */
    private void handleSpinnerSelection(String topSelectedItem, String bottomSelectedItem, @SelectedEditText int editText) {
        String firstSymbol = getSymbol(topSelectedItem);
        String secondSymbol = getSymbol(bottomSelectedItem);

        // Same symbol on both sides: the top amount is copied to the bottom field without any
        // network call.
        if (firstSymbol.equals(secondSymbol)) {
            bottomEditText.setText(topEditText.getText());
            bottomEditText.setSelection(bottomEditText.getText().length());
        } else {
            retrieveRate(firstSymbol, secondSymbol);
        }
    }

    private String getSymbol(String selectedItem) {
        // For a label such as "BTC - Bitcoin" the split gives "BTC " and the result is "BTC"; a
        // label with no dash is returned whole, trimmed.
        String[] symbolFullName = selectedItem.split("-");

        return symbolFullName[0].trim();
    }

    private void populateRateFields() {
        String fromSymbol = (String) topSpinner.getSelectedItem();
        String toSymbol = (String) bottomSpinner.getSelectedItem();

        retrieveRate(fromSymbol, toSymbol);
    }

    private void retrieveRate(String fromSymbol, String toSymbol) {
        // Hidden again by onComplete or onError.
        bottomProgressBar.setVisibility(View.VISIBLE);

        requestHelper.retrieveRate(fromSymbol, toSymbol, this::onNext, this::onComplete, this::onError);
    }

    /**
     * Expects at least one entry and uses only the first value as the rate; dismisses any error
     * snackbar and makes the fields editable again.
     */
    private void onNext(Map<String, String> j) {
        enableEditText(true);

        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

        Iterator<Map.Entry<String, String>> iter = j.entrySet().iterator();
        Map.Entry<String, String> entry = iter.next();
        latestQuote = entry.getValue();

        Editable editable = topEditText.getText();
        // A blank top field or one holding "1" shows the unit rate; otherwise the bottom field is
        // quote times amount, e.g. quote "0.5" and top "4" give "2.0".
        if (StringUtils.isBlank(editable) || "1".equals(editable.toString())) {
            topEditText.setText("1");
            topEditText.setSelection(topEditText.getText().length());

            bottomEditText.setText(entry.getValue());
            bottomEditText.setSelection(bottomEditText.getText().length());
        } else {
            BigDecimal newAmount = new BigDecimal(latestQuote);
            newAmount = newAmount.multiply(new BigDecimal(editable.toString()));

            bottomEditText.setText(newAmount.toPlainString());
            bottomEditText.setSelection(bottomEditText.getText().length());
        }
    }

    /**
     * Toggles focus on both fields together; they are disabled when no rate can be found and
     * enabled again on the next success.
     */
    private void enableEditText(boolean enable) {
        topEditText.setFocusable(enable);
        topEditText.setFocusableInTouchMode(enable);
        bottomEditText.setFocusable(enable);
        bottomEditText.setFocusableInTouchMode(enable);
    }

    private Consumer<Throwable> onError(Throwable throwable) {
        // An IllegalStateException clears and locks both fields and shows that no rate was found;
        // an UnknownHostException hides the keyboard and shows a snackbar with a retry action;
        // other errors only hide the progress bar and are logged.
        bottomProgressBar.setVisibility(View.GONE);
        if (throwable instanceof IllegalStateException) {
            topEditText.setText("");
            bottomEditText.setText("");
            enableEditText(false);
            snackbar = SnackBarUtil.makeSnackBar(wholeScreen, R.string.unable_find_rate);
            snackbar.show();
        } else if (throwable instanceof UnknownHostException) {
            UiUtil.hideKeyboard(this, wholeScreen);

            snackbar = SnackBarUtil.makeSnackBar(wholeScreen, R.string.network_not_available);
            snackbar.setAction(R.string.retry, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry re-requests the rate for the current spinner symbols only if the
                    // network is up, and otherwise shows the same offline snackbar again.
                    boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(getContext());

                    if (isNetworkAvailable) {
                        String fromSymbol = getSymbol((String) topSpinner.getSelectedItem());
                        String toSymbol = getSymbol((String) bottomSpinner.getSelectedItem());
                        retrieveRate(fromSymbol, toSymbol);
                    } else {
                        onError(new UnknownHostException());
                    }
                }
            });
            snackbar.show();
        }

        // Every error is logged to Crashlytics, prefixed with the class name.
        Crashlytics.log(TAG + throwable.getMessage());
        return throwable1 -> Crashlytics.log(TAG + throwable1.getMessage());
    }

    private Action onComplete() {
        // Hides the bottom progress bar as soon as onComplete is called.
        bottomProgressBar.setVisibility(View.GONE);
        return () -> {
            //DO Nothing
        };
    }

    @Override
    public void onSetToolbar() {
        String title = getString(R.string.title_activity_calculator);
        mToolbarTitle.setText(title);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void NoOpEvent(NoOpEvent event) {
        //DON'T DELETE PLEASE
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Override
    public Context getContext() {
        // Returns the application context rather than the activity itself.
        return getApplicationContext();
    }

    @Override
    public void populateAdapters(List<CryptoCompareCoin> response) {
        // Coin labels come first and fiat labels follow, so a stored spinner position indexes into
        // this combined order.
        List<String> coinNames = CalculatorAdaptorHelper.getCoinSymbolsFullname(response);
        List<String> fiatNames = Arrays.asList(getResources().getStringArray(R.array.fiat_currency_array_full_name));

        coinNames.addAll(fiatNames);

        setUpViews(coinNames);
    }


    /**
     * Both spinners share one adapter, so a position means the same currency in each. Text
     * watchers and the initial selection are set before the spinner listeners are attached.
     */
    public void setUpViews(List<String> adapterList) {

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, adapterList);
        topSpinner.setAdapter(adapter);
        bottomSpinner.setAdapter(adapter);

        setUpSwapSpinnersIv();
        setUpEditTexts();
        setInitialSelection();
        enableSpinners(true);

        centerProgressBar.setVisibility(View.GONE);
        setUpSpinnerListeners();

        UiUtil.showKeyboard(this);
    }

    private void enableSpinners(boolean enable) {
        // Sets the dialog title on every call, whether the spinners are being enabled or disabled.
        topSpinner.setTitle(getString(R.string.select_item));
        bottomSpinner.setTitle(getString(R.string.select_item));

        topSpinner.setEnabled(enable);
        bottomSpinner.setEnabled(enable);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard and dismisses any open spinner search dialogs before the activity
        // leaves the foreground.
        UiUtil.hideKeyboard(this, getCurrentFocus());
        SearchableSpinnerHelper.dismissSpinner(topSpinner, bottomSpinner);
    }

    @Override
    public void onDestroy() {
        // Saves both positions and the top amount so setInitialSelection can restore them on the
        // next create.
        CalculatorStatePrefs.store(topSpinner.getSelectedItemPosition(), bottomSpinner.getSelectedItemPosition(), topEditText.getText().toString());

        super.onDestroy();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_calculator;
    }

    @Override
    public int getNavSelectedItem() {
        return R.id.nav_calculator;
    }

    /**
     * CLASS retention keeps the annotation for static checks only; it is not visible at runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    @IntDef({TOP, BOTTOM})
    public @interface SelectedEditText {
    }

}

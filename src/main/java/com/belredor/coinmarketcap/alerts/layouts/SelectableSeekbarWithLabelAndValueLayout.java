/*
 * Custom FrameLayout that turns a seekbar position into an estimated price, using the current
 * price and an ABOVE/BELOW type, and shows it with a percentage label. The constructor inflates
 * the child layout and reads the title and progress bounds from XML attributes. onFinishInflate
 * then binds the children and sets the max and starting progress. Callers must supply the current
 * price and currency through updateViews or updateViewsBasedOnPreset before any progress change is
 * priced, and register an OnValuesWatcher through setListener to get each new estimate. Holding
 * plus or minus repeats a ten-step move every 50 ms through a Handler until the finger lifts.
 */
package com.belredor.coinmarketcap.alerts.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belredor.coinmarketcap.R;
import com.belredor.coinmarketcap.currency.CurrencyState;

import java.math.BigDecimal;

public class SelectableSeekbarWithLabelAndValueLayout extends FrameLayout {

    /**
     * Progress set in onFinishInflate, before any price is known.
     */
    public static final int STARTING_PROGRESS_VALUE = 500;
    public static final int SELECTED_PRECISION = 15;
    public static final int MINIMUM_PERCENTAGE = 10;
    /**
     * Step applied by increment and decrement on each repeat while plus or minus is held.
     */
    public static final int LONG_CLICK_STEP = 10;
    public static final int SINGLE_CLICK_STEP = 1;

    public static final int ONE_HUNDRED = 100;
    @BindView(R.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R.id.percentage)
    TextView mPercentage;
    @BindView(R.id.price_estimate_label)
    TextView mPriceEstimateLabelTv;
    @BindView(R.id.minus)
    Button mMinusBtn;
    @BindView(R.id.plus)
    Button mPlusBtn;
    @BindView(R.id.checkbox)
    Switch mSwitch;
    @BindView(R.id.price_estimate_value)
    TextView mPriceEstimateTv;

    private final String mTitle;
    /**
     * Read once from XML attributes in the constructor; max defaults to 1000 and min to 10.
     */
    private final int mMaxProgressValue;
    private final int mMinProgressValue;
    private BigDecimal mCurrentPrice;
    /**
     * Last formatted estimate from MathUtil; getPriceEstimate parses this text, so it stays null
     * until setEstimatedPrice first runs.
     */
    private String mEstimatePrice;
    private CurrencyState mCurrencyState;

    /**
     * Passed to every MathUtil call; changing it through setType redraws nothing and only affects
     * the next recomputation.
     */
    private Type mType = Type.ABOVE;

    /**
     * Bound to the looper of the thread that constructs the view, so repeat runnables run on the
     * UI thread.
     */
    private Handler repeatUpdateHandler = new Handler();

    /**
     * Set by a long press on plus or minus and cleared by that button's touch up or cancel;
     * RptUpdater keeps stepping while either is true.
     */
    private boolean mAutoIncrement = false;
    private boolean mAutoDecrement = false;

    public SelectableSeekbarWithLabelAndValueLayout(@NonNull Context context) {
        // A view built in code is not inflated from XML, so the framework never calls
        // onFinishInflate for it; calling it here binds the children and sets max and start
        // progress.
        this(context, null);
        onFinishInflate();
    }

    public SelectableSeekbarWithLabelAndValueLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableSeekbarWithLabelAndValueLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children must be inflated into this layout before onFinishInflate can bind them by id.
        init();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectableSeekbarWithLabelAndValueLayout, defStyleAttr, 0);
        // Indexes are positions in the SelectableSeekbarWithLabelAndValueLayout styleable array: 2
        // is the title, 0 the max progress and 1 the min progress.
        mTitle = ta.getString(2);
        mMaxProgressValue = ta.getInteger(0, 1000);
        mMinProgressValue = ta.getInteger(1, 10);
        // The TypedArray goes back to the framework pool and must not be read after this.
        ta.recycle();
    }

    private void init() {
        inflate(getContext(), R.layout.selectable_seekbar_with_label_and_value_layout, this);
    }

    private void setEstimatedPrice(int progress) {
        // Needs mCurrentPrice and mCurrencyState from updateViews or updateViewsBasedOnPreset; the
        // same text is stored and shown, so getPriceEstimate parses what the user sees.
        this.mEstimatePrice = MathUtil.calculateEstimatedPriceDecimalsFormatted(mType, progress, mCurrentPrice);
        this.mPriceEstimateTv.setText(mCurrencyState.getSymbol() + mEstimatePrice);
    }

    public void decrement() {
        // SeekBar clamps to its range, so from 5 the request of -5 becomes 0, which the listener's
        // non-positive check then raises to the minimum once setListener has run.
        int position = mSeekbar.getProgress() - LONG_CLICK_STEP;
        mSeekbar.setProgress(position);
    }

    public void enabled(boolean enabled) {
        // The switch, seekbar and both buttons follow the same flag, and the value texts turn
        // white or the disabled color.
        mSwitch.setChecked(enabled);
        mSeekbar.setEnabled(enabled);
        mPlusBtn.setEnabled(enabled);
        mMinusBtn.setEnabled(enabled);

        @ColorInt int textColor;
        if (enabled) {
            textColor = ContextCompat.getColor(getContext(), R.color.white);
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.disabled);
        }

        mPriceEstimateTv.setTextColor(textColor);
        mPercentage.setTextColor(textColor);

        // The label has its own accent color when enabled but shares the disabled color otherwise.
        @ColorInt int labelColor = enabled ? ContextCompat.getColor(getContext(), R.color.sea_buckthorn)
                : ContextCompat.getColor(getContext(), R.color.disabled);
        mPriceEstimateLabelTv.setTextColor(labelColor);
    }

    @NonNull
    public BigDecimal getPriceEstimate() {
        // BigDecimal rejects an empty string or a lone ".", so those become zero; "." gives 0
        // while "12.5" gives 12.5.
        return new BigDecimal(
                (!mEstimatePrice.isEmpty() && !mEstimatePrice.equals(".")) ? mEstimatePrice : "0");
    }

    public void increment() {
        int position = mSeekbar.getProgress() + LONG_CLICK_STEP;
        mSeekbar.setProgress(position);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mPriceEstimateLabelTv.setText(mTitle);
        // Max must be set before the start progress: with the SeekBar default max of 100, a start
        // of 500 would be clamped to 100.
        mSeekbar.setMax(mMaxProgressValue);
        mSeekbar.setProgress(STARTING_PROGRESS_VALUE);
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    /**
     * Replaces any earlier seekbar, click, long-click and touch listeners, so only the last
     * watcher is notified.
     */
    public void setListener(@NonNull final OnValuesWatcher watcher) {
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // a non-positive progress falls back to the minimum progress value
                if (progress <= 0) {
                    seekBar.setProgress(mMinProgressValue);
                    progress = mMinProgressValue;
                }

                setEstimatedPrice(progress);
                mPercentage.setText(MathUtil.getPercentageProgressFromSeekBar(progress, mType));

                // Runs on every change, whether from the user or from setProgress, with the
                // progress after the non-positive fallback.
                watcher.onProgressChanged(getPriceEstimate(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the position where a drag ended.
                watcher.onStopTrackingTouch(getPriceEstimate(), seekBar.getProgress());
            }
        });

        mPlusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int progress = mSeekbar.getProgress() + 1;
                // Raises any result below the minimum to it: with min 10 and progress 8, plus
                // gives 9 and the seekbar is set to 10, whose change re-prices through
                // onProgressChanged before getPriceEstimate reads it.
                if (progress < mMinProgressValue)
                    mSeekbar.setProgress(mMinProgressValue);
                else
                    mSeekbar.setProgress(progress);

                watcher.onStopTrackingTouch(getPriceEstimate(), progress);
            }
        });

        mMinusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int progress = mSeekbar.getProgress() - 1;
                if (progress < mMinProgressValue)
                    mSeekbar.setProgress(mMinProgressValue);
                else
                    mSeekbar.setProgress(progress);

                // Reads the progress back from the seekbar, so the watcher gets the clamped value,
                // such as the minimum.
                watcher.onStopTrackingTouch(getPriceEstimate(), mSeekbar.getProgress());
            }
        });

        mPlusBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoIncrement = true;
                // Starts the repeat loop; returning false leaves the long press unconsumed.
                repeatUpdateHandler.post(new RptUpdater());
                return false;
            }
        });

        mPlusBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only release or cancel ends the loop; returning false lets the button handle the
                // touch as usual, so clicks and long presses still fire.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
                    mAutoIncrement = false;
                }
                return false;
            }
        });

        mMinusBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mAutoDecrement = true;
                repeatUpdateHandler.post(new RptUpdater());
                return false;
            }
        });

        mMinusBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoDecrement) {
                    mAutoDecrement = false;
                }
                return false;
            }
        });
    }

    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
    }

    public void setType(Type type) {
        this.mType = type;
    }

    /**
     * Recalculates the estimated price and percentage label from the current seekbar progress.
     */
    public void updateViews(@NonNull BigDecimal currentPrice, @NonNull CurrencyState currencyState) {
        this.mCurrentPrice = currentPrice;
        this.mCurrencyState = currencyState;
        // Keeps the current progress and only redraws price and label for the new current price
        // and currency.
        int progress = mSeekbar.getProgress();
        setEstimatedPrice(progress);
        mPercentage.setText(MathUtil.getPercentageProgressLabel(progress, mType, mMaxProgressValue, mCurrentPrice, mEstimatePrice));
    }

    /**
     * Moves the seekbar so that it matches the given preset price.
     *
     * @param priceEstimate the desired estimated price
     */
    public void updateViewsBasedOnPreset(@NonNull BigDecimal currentPrice, @NonNull BigDecimal priceEstimate, @NonNull CurrencyState currencyState) {
        // Price and currency are stored first because setProgress below can fire
        // onProgressChanged, which prices with them.
        this.mCurrentPrice = currentPrice;
        this.mCurrencyState = currencyState;

        // MathUtil maps the preset price back to a progress, and the seekbar, estimate and label
        // are all updated from that one value.
        int percentageInt = MathUtil.calculatePercentageBasedOnValue(mType, priceEstimate, mCurrentPrice);
        mSeekbar.setProgress(percentageInt);
        setEstimatedPrice(percentageInt);
        mPercentage.setText(MathUtil.getPercentageProgressLabel(percentageInt,
                mType, mMaxProgressValue, mCurrentPrice, mEstimatePrice));
    }

    /**
     * onProgressChanged fires on every change; onStopTrackingTouch fires when a drag ends or plus
     * or minus is clicked.
     */
    public interface OnValuesWatcher {

        void onProgressChanged(BigDecimal priceEstimate, int progress);

        void onStopTrackingTouch(BigDecimal priceEstimate, int progress);

    }

    /**
     * Each run steps once and posts a fresh instance 50 ms later; when neither flag is set it
     * posts nothing, which ends the loop, and increment is checked first.
     */
    private class RptUpdater implements Runnable {
        private static final int REP_DELAY = 50;

        @Override
        public void run() {
            if (mAutoIncrement) {
                increment();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            } else if (mAutoDecrement) {
                decrement();
                repeatUpdateHandler.postDelayed(new RptUpdater(), REP_DELAY);
            }
        }
    }

    public enum Type {
        ABOVE,
        BELOW
    }
}

/*
 * Turns a seekbar position into an estimated price alert value: the progress goes through MathUtil
 * with the current Type to give a formatted price and a percentage label, and a switch enables or
 * greys out the whole control. updateViews or updateViewsBasedOnPreset supplies the current price
 * and currency, and this must happen before any progress change is handled, because the price text
 * and getPriceEstimate depend on both. setListener wires up the seekbar, plus and minus taps that
 * step by one, and press-and-hold on those buttons. Holding sets a flag that drives the repeating
 * RptUpdater on a Handler until the finger lifts.
 */
package com.galravia.app.ui.main_features.alerts.layouts;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.app.ui.common.currency.CurrencyState;
import com.galravia.app.ui.main_features.alerts.MathUtil;

import java.math.BigDecimal;

public class SelectableSeekbarWithLabelAndValueLayout extends FrameLayout {

  public static final int MINIMUM_PERCENTAGE = 10;
  public static final int SELECTED_PRECISION = 15;
  public static final int STARTING_PROGRESS_VALUE = 500;
  public static final int SINGLE_CLICK_STEP = 1;
  public static final int LONG_CLICK_STEP = 10;
  public static final int ONE_HUNDRED = 100;
  /**
   * Read once from the styleable attributes; null when the XML gives no title.
   */
  private final String mTitle;
  /**
   * Defaults are 1000 and 10; the minimum is not set on the SeekBar but applied in code by the
   * handlers in setListener.
   */
  private final int mMaxProgressValue;
  private final int mMinProgressValue;
  @BindView(R.id.seekbar)
  SeekBar mSeekbar;
  @BindView(R.id.percentage)
  TextView mPercentage;
  @BindView(R.id.price_estimate_value)
  TextView mPriceEstimateTv;
  @BindView(R.id.price_estimate_label)
  TextView mPriceEstimateLabelTv;
  @BindView(R.id.plus)
  Button mPlusBtn;
  @BindView(R.id.minus)
  Button mMinusBtn;
  @BindView(R.id.checkbox)
  Switch mSwitch;
  /**
   * Both stay null until updateViews or updateViewsBasedOnPreset receives a non-null price.
   */
  private BigDecimal mCurrentPrice;
  /**
   * Last formatted estimate from MathUtil; getPriceEstimate parses this string back into a number.
   */
  private String mEstimatePrice;
  private CurrencyState mCurrencyState;
  /**
   * Feeds every MathUtil call, so setType should come before prices are shown; ABOVE is used until
   * then.
   */
  private Type mType = Type.ABOVE;
  /**
   * Handler on the constructing thread's looper, which runs the RptUpdater chain.
   */
  private Handler repeatUpdateHandler = new Handler();
  /**
   * Set by a long press and cleared on release or cancel; RptUpdater keeps reposting only while
   * one of the two flags is true.
   */
  private boolean mAutoIncrement = false;
  private boolean mAutoDecrement = false;

  public SelectableSeekbarWithLabelAndValueLayout(final Context context) {
    // An inflater calls onFinishInflate only for views built from XML, so a view built in code
    // calls it here to bind the children and configure the SeekBar.
    this(context, null);
    onFinishInflate();

  }

  public SelectableSeekbarWithLabelAndValueLayout(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SelectableSeekbarWithLabelAndValueLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflates the children into this layout first; ButterKnife binds them later, in
    // onFinishInflate.
    init();
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectableSeekbarWithLabelAndValueLayout, defStyleAttr, 0);
    // styleable indices: 0 = max value, 1 = min value, 2 = title
    mTitle = typedArray.getString(2);
    mMaxProgressValue = typedArray.getInteger(0, 1000);
    mMinProgressValue = typedArray.getInteger(1, 10);



    typedArray.recycle();
  }

  private void init() {
    inflate(getContext(), R.layout.selectable_seekbar_with_label_and_value_layout, this);
  }

  public void setType(Type type) {
    mType = type;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
    mPriceEstimateLabelTv.setText(mTitle);
    mSeekbar.setMax(mMaxProgressValue);
    // Set before any listener exists, so this first position reports nothing; with the default
    // maximum of 1000 it is the midpoint.
    mSeekbar.setProgress(STARTING_PROGRESS_VALUE);
  }

  public void setListener(final OnValuesWatcher listener) {
    mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A progress of 0 is pushed up to the minimum, and that setProgress fires this callback
        // again. Dragging to 0 with the default minimum of 10 therefore reports 10 to the watcher
        // twice.
        if (progress <= 0) {
          seekBar.setProgress(mMinProgressValue);
          progress = mMinProgressValue;
        }

        // Needs the price and currency that updateViews stored.
        setEstimatedPrice(progress);
        mPercentage.setText(MathUtil.getPercentageProgressFromSeekBar(progress, mType));

        listener.onProgressChanged(getPriceEstimate(), progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {}

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // On the seekbar, only a released drag sends onStopTrackingTouch; the plus and minus taps
        // below each send it once per tap.
        listener.onStopTrackingTouch(getPriceEstimate(), seekBar.getProgress());
      }
    });

    // single click
    mPlusBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        int progress = mSeekbar.getProgress();
        // SeekBar.setProgress itself clamps values above the maximum.
        int newProgress = progress + SINGLE_CLICK_STEP;
        if (newProgress < mMinProgressValue) {
          mSeekbar.setProgress(mMinProgressValue);
        } else {
          mSeekbar.setProgress(newProgress);
        }
        listener.onStopTrackingTouch(getPriceEstimate(), newProgress);
      }
    });

    // single click
    mMinusBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(final View v) {
        int progress = mSeekbar.getProgress();
        // A step below the minimum snaps to it, and the watcher gets the clamped value: at 10 with
        // minimum 10, newProgress 9 becomes 10.
        int newProgress = progress - SINGLE_CLICK_STEP;
        if (newProgress < mMinProgressValue) {
          newProgress = mMinProgressValue;
          mSeekbar.setProgress(mMinProgressValue);
        } else {
          mSeekbar.setProgress(newProgress);
        }
        listener.onStopTrackingTouch(getPriceEstimate(), newProgress);

      }
    });

    // BEGIN long click
    mPlusBtn.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // Starts the repeat loop right away on the Handler; returning false leaves the long press
        // unconsumed.
        mAutoIncrement = true;
        repeatUpdateHandler.post(new RptUpdater());
        return false;
      }
    });
    mPlusBtn.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Lifting or cancelling the touch clears the flag, which ends the RptUpdater chain on its
        // next run. Returning false lets the button still handle the event for clicks and long
        // presses.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
          mAutoIncrement = false;
        }
        return false;
      }
    });


    mMinusBtn.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // Same loop as the plus button, driven by the decrement flag.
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
    // END long click
  }

  private void setEstimatedPrice(final int percentage) {
    mEstimatePrice = MathUtil
            .calculateEstimatedPriceDecimalsFormatted(mType, percentage, mCurrentPrice);
    mPriceEstimateTv.setText(mCurrencyState.getSymbol() + mEstimatePrice);
  }

  public BigDecimal getPriceEstimate() {
    // An empty or lone "." estimate parses as zero; any other text must be a decimal that
    // BigDecimal accepts.
    return new BigDecimal(mEstimatePrice.isEmpty() || mEstimatePrice.equals(".") ? "0" : mEstimatePrice);
  }

  public void updateViews(final BigDecimal currentPrice, final CurrencyState currencyState) {
    // A null price leaves the previous price, currency and labels untouched.
    if (currentPrice == null) {
      return;
    }

    mCurrentPrice = currentPrice;
    mCurrencyState = currencyState;

    int progress = mSeekbar.getProgress();
    setEstimatedPrice(progress);
    // This label replaces the one the seekbar listener writes with
    // getPercentageProgressFromSeekBar.
    mPercentage.setText(MathUtil.getPercentageProgressLabel(progress, mType, mMaxProgressValue, mCurrentPrice, mEstimatePrice));
  }

  public void updateViewsBasedOnPreset(final BigDecimal currentPrice, final BigDecimal presetPrice, final CurrencyState currencyState) {
    if (currentPrice == null) {
      return;
    }

    // Price and currency are stored before setProgress, because setProgress can trigger the
    // seekbar listener, which formats the price with them.
    mCurrentPrice = currentPrice;
    mCurrencyState = currencyState;

    // Moves the seekbar to match a saved preset price, then redraws the labels for that progress.
    int progress = MathUtil.calculatePercentageBasedOnValue(mType, presetPrice, mCurrentPrice);
    mSeekbar.setProgress(progress);
    setEstimatedPrice(progress);
    mPercentage.setText(MathUtil.getPercentageProgressLabel(progress, mType, mMaxProgressValue, mCurrentPrice, mEstimatePrice));
  }

  public void setChecked(boolean checked) {
    mSwitch.setChecked(checked);
  }

  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    mSwitch.setOnCheckedChangeListener(listener);
  }

  public void enabled(boolean checked) {
    // When the state changes, Switch.setChecked also fires any listener given to
    // setOnCheckedChangeListener.
    mSwitch.setChecked(checked);
    mSeekbar.setEnabled(checked);
    mPlusBtn.setEnabled(checked);
    mMinusBtn.setEnabled(checked);

    // Value and percentage text turn white when enabled; the label uses its own accent colour.
    int color = checked ?
            ContextCompat.getColor(getContext(), R.color.white) :
            ContextCompat.getColor(getContext(), R.color.disabled);
    mPriceEstimateTv.setTextColor(color);
    mPercentage.setTextColor(color);

    color = ContextCompat.getColor(getContext(), checked ? R.color.sea_buckthorn : R.color.disabled);
    mPriceEstimateLabelTv.setTextColor(color);
  }

  /**
   * Called repeatedly by RptUpdater. SeekBar clamps the result to its range, and if it reaches 0
   * the listener from setListener raises it to the minimum.
   */
  public void decrement() {
    int progress = mSeekbar.getProgress();
    int newValue = progress - LONG_CLICK_STEP;
    mSeekbar.setProgress(newValue);
  }

  public void increment() {
    int progress = mSeekbar.getProgress();
    int newValue = progress + LONG_CLICK_STEP;
    mSeekbar.setProgress(newValue);
  }

  public interface OnValuesWatcher {
    void onProgressChanged(final BigDecimal priceEstimate, final int progress);

    void onStopTrackingTouch(final BigDecimal priceEstimate, final int progress);
  }

  public enum Type {
    ABOVE, BELOW
  }

  /**
   * Each run steps once and posts a fresh instance 50 ms later, so holding moves 10 units per run,
   * about 200 per second. Increment wins if both flags are set, and the chain stops on the first
   * run that finds both flags false.
   */
  private class RptUpdater implements Runnable {

    private static final int REP_DELAY = 50;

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

}

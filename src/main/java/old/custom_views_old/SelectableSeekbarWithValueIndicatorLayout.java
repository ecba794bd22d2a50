/*
 * A frame layout that inflates a seek bar, checkbox, percentage text and label, and shows the seek
 * bar's position as a percentage beside it. The constructor inflates the children and reads a
 * label, a max and a min from XML attributes. onFinishInflate then binds the child views and
 * applies those values, so the views are usable only after that step. setListener makes the
 * percentage text follow progress and passes touch release on. setThreashold moves the seek bar to
 * a stored string value, which getIncreaseThreashold returns.
 */
package old.custom_views_old;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SelectableSeekbarWithValueIndicatorLayout extends FrameLayout{
    /**
     * Read once in the constructor; max defaults to 100 and min to 1 when the attributes are
     * absent.
     */
    private final int mMaxValue;
    private final int mMinValue;
    /**
     * Stays null until setThreashold runs; after that a null input is stored as an empty string.
     */
    private String mThreashold;

    public interface SelectableSeekBarWithValueIndicatorLayoutListener{
        void onStopTrackingTouch(SeekBar seekBar);
    }

    @BindView(com.belredor.coinmarketcap.R.id.seekbar) SeekBar mSeekbar;
    @BindView(R.id.checkbox) CheckBox mCheckbox;
    @BindView(com.belredor.coinmarketcap.R.id.percentage) TextView mPercentage;
    @BindView(com.belredor.coinmarketcap.R.id.label) TextView mLabel;

    private final String mLabelString;

    /**
     * A view built in code is not inflated from XML, so onFinishInflate is called here by hand to
     * bind the children and apply the attributes.
     */
    public SelectableSeekbarWithValueIndicatorLayout(@NonNull final Context context) {
        this(context, null);
        onFinishInflate();
    }

    public SelectableSeekbarWithValueIndicatorLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectableSeekbarWithValueIndicatorLayout(@NonNull final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        final TypedArray typedArray =
                context.obtainStyledAttributes(attrs, com.belredor.coinmarketcap.R.styleable.SelectableSeekbarWithValueIndicatorLayout, defStyleAttr, 0);
        mLabelString = typedArray.getString(0);
        mMaxValue = typedArray.getInteger(1, 100);
        mMinValue = typedArray.getInteger(2, 1);
        typedArray.recycle();
    }

    private void init() {
        inflate(getContext(), com.belredor.coinmarketcap.R.layout.selectable_seekbar_with_value_indicator_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mSeekbar.setMax(mMaxValue);
        mSeekbar.setProgress(mMinValue);
        mLabel.setText(mLabelString);
    }

    public void setListener(@Nullable final String value, @NonNull final SelectableSeekBarWithValueIndicatorLayoutListener listener) {
        // Null or an empty string is replaced by the minimum. For example, "" with the default min of
        // 1 shows "1%".
        final String newValue = value != null && !value.equals("") ? value : "" + mMinValue;
        mPercentage.setText(newValue+"%");
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
                // A progress of 0 or less snaps back to the minimum, so with the default min of 1
                // the text reads "1%" instead of "0%".
                if (progress <= 0) {
                    seekBar.setProgress(mMinValue);
                    progress = mMinValue;
                }
                mPercentage.setText(progress+"%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }

    /**
     * Null or empty input moves the seek bar to the minimum, and any text Integer.parseInt cannot
     * read throws NumberFormatException. The percentage text follows this change only once
     * setListener has installed its callback.
     */
    public void setThreashold(@Nullable final String threashold) {
        mThreashold = threashold == null ? "" : threashold;
        mSeekbar.setProgress(Integer.parseInt(mThreashold.equals("") ? ""+mMinValue : mThreashold));
    }

    @NonNull
    public CheckBox getCheckbox() {
        return mCheckbox;
    }

    @Nullable
    public String getIncreaseThreashold() {
        return mThreashold;
    }
}

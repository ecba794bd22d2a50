/*
 * A button that holds one of three states and shows a label for the current state. init reads the
 * labels from XML attributes and keeps them in a map keyed by state. setState changes the state
 * and shows its label. Each click is passed to the optional state listener, together with the
 * state current at that moment.
 */
package old.custom_views_old;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.belredor.coinmarketcap.R;

import java.util.HashMap;

public class ThreeStateButton extends AppCompatButton{
    private State mState;
    private String mIdleLabel;
    private String mUpdateLabel;
    private String mDisableLabel;

    public enum State {
        IDLE, UPDATE, DISABLE
    }

    /**
     * The initializer block runs during field setup, before init reads the attributes, so all
     * three entries start out null.
     */
    private HashMap<State, String> mMappedLabelWithState = new HashMap<State, String>() {{
        put(State.IDLE, mIdleLabel);
        put(State.UPDATE, mUpdateLabel);
        put(State.DISABLE, mDisableLabel);
    }};

    public interface OnClickListener{
        void onClick(final State state);
    }
    private OnClickListener mListener;

    public void setOnStateClickListener(final OnClickListener listener) {
        mListener = listener;
    }

    public ThreeStateButton(Context context) {
        this(context, null);
    }

    public ThreeStateButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks with no listener registered are ignored.
                if (mListener != null) {
                    mListener.onClick(mState);
                }
            }
        });
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every button starts in IDLE, so the idle label is shown first.
        mState = State.IDLE;
        final TypedArray typedValue = context.obtainStyledAttributes(attrs, R.styleable.ThreeStateButton, defStyleAttr, 0);
        mIdleLabel = typedValue.getString(1);
        mUpdateLabel = typedValue.getString(2);
        mDisableLabel = typedValue.getString(0);
        typedValue.recycle();
        // the map was filled before the labels were read, so store them now
        mMappedLabelWithState.put(State.IDLE, mIdleLabel);
        mMappedLabelWithState.put(State.UPDATE, mUpdateLabel);
        mMappedLabelWithState.put(State.DISABLE, mDisableLabel);
        setText(mMappedLabelWithState.get(mState));
    }

    public void setState(final State state) {
        mState = state;
        // A state whose attribute was not set maps to a null label.
        setText(mMappedLabelWithState.get(mState));
    }

    public State getState() {
        return mState;
    }
}

/*
 * A frame layout that inflates a text input layout and a checkbox, and gives the text input a hint
 * taken from an XML attribute. The constructor inflates the children and reads the hint;
 * onFinishInflate then binds the views and applies the hint. setText writes into the text input's
 * edit text, and getCheckbox exposes the checkbox.
 */
package old.custom_views_old;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TextInputWithCheckboxLayout extends FrameLayout{

    @BindView(R.id.checkbox) CheckBox mCheckbox;
    @BindView(com.belredor.coinmarketcap.R.id.text_input_layout) TextInputLayout mTextInputLayout;

    private String mHintString;

    /**
     * A view built in code skips XML inflation, so onFinishInflate is called here to bind the
     * children and set the hint.
     */
    public TextInputWithCheckboxLayout(@NonNull final Context context) {
        this(context, null);
        onFinishInflate();
    }

    public TextInputWithCheckboxLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputWithCheckboxLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, com.belredor.coinmarketcap.R.styleable.TextInputWithCheckboxLayout, defStyleAttr, 0);
        // Null when the attribute is not set.
        mHintString = typedArray.getString(0);
        typedArray.recycle();
    }

    private void init() {
        inflate(getContext(), com.belredor.coinmarketcap.R.layout.text_input_with_checkbox_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        mTextInputLayout.setHint(mHintString);
    }

    public void setText(@Nullable final String text) {
        final EditText editText = mTextInputLayout.getEditText();
        // getEditText is null when the text input layout holds no edit text, and then this call
        // does nothing; a null text is written as an empty string.
        if (editText == null) return;
        editText.setText(text == null ? "" : text);
    }

    @NonNull
    public CheckBox getCheckbox() {
        return mCheckbox;
    }
}

/*
 * Compound row that shows a label, a value with an optional trailing icon, and an optional
 * checkbox that also acts as an enable switch. Styled attributes supply the label text, icon and
 * inner gravity at construction; init then inflates the row layout, binds the child views and
 * applies those values. Checking the box by hand enables the row and unchecking disables it, and
 * both changes are forwarded to the Listener; setChecked changes the state without notifying that
 * listener.
 */
package com.galravia.lib.features.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.lib.core_components.utils.UiUtil;

public class LabelAndValueLayout extends LinearLayout {
    private static final int DEFAULT_LABEL_AND_VALUE_CONTAINER = Gravity.CENTER_VERTICAL;
    @BindView(R.id.label_and_value_container)
    LinearLayout labelAndValueContainer;
    @BindView(R.id.label)
    TextView labelView;
    @BindView(R.id.value)
    TextView valueView;
    @BindView(com.facebook.ads.R.id.checkbox)
    CheckBox checkbox;
    private final String labelValue;
    private final int gravity;

    @DrawableRes
    private final int iconResId;
    private Listener listener = (buttonView, isChecked) -> {
    }; // no-op default so the listener never needs a null check
    /**
     * Only touch-driven changes toggle the enabled state here; isPressed is false for programmatic
     * setChecked calls, which enable the row themselves. The outer listener is told of every
     * change this callback receives.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (buttonView, isChecked) -> {
        if (buttonView.isPressed()) {
            setEnabled(isChecked);
        }
        listener.onCheckedChanged(buttonView, isChecked);
    };

    public LabelAndValueLayout(Context context) {
        this(context, null);
    }

    public LabelAndValueLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelAndValueLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.LabelAndValueLayout,
                defStyleAttr,
                0
        );

        //noinspection ResourceType - libraries check
        this.labelValue = typedArray.getString(R.styleable.LabelAndValueLayout_lavl_label);
        // Zero means no icon, because setCompoundDrawablesWithIntrinsicBounds treats 0 as no
        // drawable.
        this.iconResId = typedArray.getResourceId(R.styleable.LabelAndValueLayout_lavl_item_icon, 0);
        // Without the attribute, the container centers its children vertically.
        this.gravity = typedArray.getInt(R.styleable.LabelAndValueLayout_lavl_inner_gravity, DEFAULT_LABEL_AND_VALUE_CONTAINER);
        // Every attribute is read before recycle, after which the TypedArray may not be used.
        typedArray.recycle();

        init();
    }

    private void init() {
        Context ctx = getContext();
        // Passing this as the root attaches the layout's views as children before ButterKnife
        // binds them.
        View v = inflate(ctx, R.layout.label_and_value_layout, this);

        ButterKnife.bind(this, v);

        setupLabelAndValueContainer();

        labelView.setText(labelValue);
        valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);

        checkbox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    private void setupLabelAndValueContainer() {
        labelAndValueContainer.setGravity(gravity);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setChecked(boolean isChecked) {
        // The listener is detached during the change so neither the enable toggle nor the outer
        // Listener fires; it is reattached before setEnabled applies the new state directly.
        checkbox.setOnCheckedChangeListener(null);
        checkbox.setChecked(isChecked);
        checkbox.setOnCheckedChangeListener(onCheckedChangeListener);

        setEnabled(isChecked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        labelView.setEnabled(enabled);
        valueView.setEnabled(enabled);
        if (enabled) {
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_main_color));
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);
        } else {
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled));
            valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void showCheckbox(boolean value) {
        UiUtil.setViewVisibleOrGone(checkbox, value);
    }

    /**
     * interface used primarily, for now, for checkbox listening
     */
    public interface Listener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked);
    }

    public void setLabel(String labelString) {
        labelView.setText(labelString);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}

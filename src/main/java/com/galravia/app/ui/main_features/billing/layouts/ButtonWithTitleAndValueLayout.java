/*
 * Shows a clickable card with a title, a description and a label, and switches between an active
 * look and a disabled look depending on whether a click listener is given. Every constructor ends
 * in init, which inflates the card into this frame and binds its views, so the setters work right
 * after construction. The subscription package id is only stored here for callers to read back,
 * and nothing in this class draws it.
 */
package com.galravia.app.ui.main_features.billing.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;
import com.galravia.lib.core_components.utils.UiUtil;

public class ButtonWithTitleAndValueLayout extends FrameLayout {

    @BindView(R.id.container)
    CardView container;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.active_subscription)
    TextView activeSubscription;
    @BindView(R.id.description)
    TextView description;
    private String subscriptionPackageId;

    public ButtonWithTitleAndValueLayout(@NonNull Context context) {
        this(context, null);
    }

    public ButtonWithTitleAndValueLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonWithTitleAndValueLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the card's views to this frame, and binding
        // must follow so that title, description and the label are non-null before any setter
        // runs.
        View inflate = inflate(context, R.layout.button_with_title_and_value_layout, this);
        ButterKnife.bind(this, inflate);
    }

    public void setTitle(String value) {
        title.setText(value);

    }

    public void setDescription(String value) {
        description.setText(value);

    }

    public void setSubscriptionPackageId(String subscriptionPackageId) {
        this.subscriptionPackageId = subscriptionPackageId;
    }

    public String getSubscriptionPackageId() {
        return subscriptionPackageId;
    }

    /**
     * This overloads setEnabled(boolean) rather than overriding it. A non-null listener enables
     * the view, turns the text green-yellow, hides the label and adds a ripple. Null disables the
     * view, greys the text and shows the label.
     */
    public void setEnabled(OnClickListener onClickListener) {
        boolean enabled = (onClickListener != null);

        super.setEnabled(enabled);
        super.setOnClickListener(onClickListener);

        int valueColor = ContextCompat.getColor(getContext(), enabled ? R.color.GreenYellow : R.color.disabled);
        title.setTextColor(valueColor);
        description.setTextColor(valueColor);

        int visibility = enabled ? View.GONE : View.VISIBLE;
        activeSubscription.setVisibility(visibility);

        if (enabled) {
            UiUtil.setRippleEffect(getContext(), this);
        } else {
            // This runs after setOnClickListener, which makes a view clickable even for a null
            // listener, so clearing clickable here is what stops a disabled button from reacting
            // to taps.
            disableRippleEffect();
        }

    }

    private void disableRippleEffect() {
        setForeground(null);
        setClickable(false);
    }

    public void disable() {
        setEnabled(null);
    }

}

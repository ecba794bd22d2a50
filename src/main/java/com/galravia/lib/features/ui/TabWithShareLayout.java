/*
 * Horizontal tab button with a label and a share action that toggles an associated content view
 * when its focus changes. Styled attributes give the label and the focused and unfocused text
 * colors; onFinishInflate binds the views and shows the label. setContentAndActions then links a
 * content view and click handlers, and setFocusState switches that view's visibility, the text
 * color and the border together.
 */
package com.galravia.lib.features.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galravia.app.R;

public class TabWithShareLayout extends LinearLayout {
    private static final int SELECTED_TAB_TEXT_COLOR_RES = R.color.coin_data_price;
    private static final int UNSELECTED_TAB_TEXT_COLOR_RES = R.color.white;
    @DrawableRes
    private static final int BORDER_DRAWABLE_RES = R.drawable.border;
    @BindView(R.id.tab_container)
    ViewGroup tabContainer;
    @BindView(R.id.tab)
    TextView tabText;
    @BindView(R.id.share)
    View shareAction;
    private final String label;
    private ViewGroup contentView;
    @ColorRes
    private final int focusColor;
    @ColorRes
    private final int unfocusColor;

    public TabWithShareLayout(Context context) {
        this(context, null);
        // Code-built instances never pass through XML inflation, so onFinishInflate is run here,
        // after the chained constructor has read the label.
        onFinishInflate();
    }

    public TabWithShareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabWithShareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The children are inflated before the attributes are read; the label is only applied
        // later, in onFinishInflate.
        init();

        TypedArray typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.TabWithShareLayout,
                defStyleAttr,
                0
        );

        //noinspection ResourceType - libraries check
        this.label = typedArray.getString(R.styleable.TabWithShareLayout_twsl_label_value);
        // Both colors fall back to the class constants when the attribute is absent.
        this.focusColor = typedArray.getResourceId(R.styleable.TabWithShareLayout_twsl_focused_color, SELECTED_TAB_TEXT_COLOR_RES);
        this.unfocusColor = typedArray.getResourceId(R.styleable.TabWithShareLayout_twsl_unfocused_color, UNSELECTED_TAB_TEXT_COLOR_RES);

        typedArray.recycle();
    }

    private void init() {
        Context ctx = getContext();
        this.setOrientation(HORIZONTAL);
        inflate(ctx, R.layout.tab_btn_wth_share_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);

        tabText.setText(label);
        // Any share handler is cleared here, so setContentAndActions must come after inflation
        // finishes for its handler to remain.
        shareAction.setOnClickListener(null);
    }

    private void setShareAction(View.OnClickListener listener) {
        shareAction.setOnClickListener(listener);
    }

    public void showShareAction(boolean show) {
        if (show) shareAction.setVisibility(VISIBLE);
        else shareAction.setVisibility(GONE);
    }

    private void setTabAction(View.OnClickListener tabClickAction) {
        tabContainer.setOnClickListener(tabClickAction);
    }

    private void setContentView(ViewGroup contentView) {
        this.contentView = contentView;
    }

    /**
     * Content view, share handler and tab handler are stored in that order; the tab handler goes
     * on the whole tab container, not just the text.
     */
    public void setContentAndActions(ViewGroup contentView, View.OnClickListener tabClickAction, View.OnClickListener shareClickAction) {
        setContentView(contentView);
        setShareAction(shareClickAction);
        setTabAction(tabClickAction);
    }

    /**
     * A null content view is skipped, so focus can be set before setContentAndActions; the colors
     * and border still change. Example: setFocusState(false) hides the content, applies
     * unfocusColor and removes the background.
     */
    public void setFocusState(boolean focused) {
        if (focused) {
            if (contentView != null) contentView.setVisibility(VISIBLE);
            setFocusedColor();
            showBorder();
        } else {
            if (contentView != null) contentView.setVisibility(GONE);
            setUnFocusedColor();
            hideBorder();
        }
    }

    public void showTab(boolean showTab) {
        if (showTab) setVisibility(VISIBLE);
        else setVisibility(GONE);
    }

    private void setFocusedColor() {
        tabText.setTextColor(ContextCompat.getColor(getContext(), focusColor));
    }

    private void setUnFocusedColor() {
        tabText.setTextColor(ContextCompat.getColor(getContext(), unfocusColor));
    }

    private void showBorder() {
        tabContainer.setBackgroundResource(BORDER_DRAWABLE_RES);
    }

    private void hideBorder() {
        // Passing null removes the border drawable entirely rather than swapping in another
        // background.
        tabContainer.setBackground(null);
    }
}

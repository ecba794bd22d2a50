package com.galravia.lib.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galravia.lib.core_components.utils.AppUtils;

/**
 * Floating action button with a spinning ring around it, shown while the data its click reloads
 * is being retrieved. Both views are built here, so the layout only places this one view.
 */
public class FabWithRefreshLayout extends FrameLayout {

    private static final float PROGRESS_BAR_SIZE_DP = 64f;

    private FloatingActionButton fab;
    private ProgressBar progressBar;

    private boolean isFabShown = true;
    private boolean isProgressBarShown;

    public FabWithRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public FabWithRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FabWithRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        fab = new FloatingActionButton(context);
        addView(fab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The ring is a little larger than the button, so its edge shows around it. It is given
        // the button's elevation, otherwise the button would be drawn over it.
        int progressBarSize = AppUtils.convertDpToPixels(context, PROGRESS_BAR_SIZE_DP);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setElevation(fab.getCompatElevation());
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new LayoutParams(progressBarSize, progressBarSize, Gravity.CENTER));
    }

    public void show() {
        isFabShown = true;
        fab.show();
        updateProgressBarVisibility();
    }

    /**
     * Hides the ring with the button. A later show() brings the ring back if it was still asked
     * for.
     */
    public void hide() {
        isFabShown = false;
        fab.hide();
        updateProgressBarVisibility();
    }

    public void showProgressBar(boolean show) {
        isProgressBarShown = show;
        updateProgressBarVisibility();
    }

    private void updateProgressBarVisibility() {
        progressBar.setVisibility(isFabShown && isProgressBarShown ? View.VISIBLE : View.GONE);
    }

    public void setImageDrawable(@DrawableRes int drawableResId) {
        fab.setImageResource(drawableResId);
    }

    /**
     * Clicks land on the button, not on this container, so the listener is set on the button.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        fab.setOnClickListener(onClickListener);
    }
}

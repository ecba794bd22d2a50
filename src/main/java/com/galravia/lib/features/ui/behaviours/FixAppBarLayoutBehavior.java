/*
 * Extends the app bar's default coordinator behavior so that a fling stops as soon as the app bar
 * reaches either end. Both nested-scroll callbacks first let the base behavior move the bar. Each
 * then passes its vertical delta to one shared check, which reads the bar's current offset and,
 * for non-touch scrolls only, halts the fling on the target view.
 */
package com.galravia.lib.features.ui.behaviours;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {
        super();
    }

    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout,
                               AppBarLayout appBarLayout,
                               View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Runs after the base call, so the offset being checked already includes this step;
        // dyUnconsumed is the distance the target could not scroll by itself.
        stopNestedScrollIfNeeded(dyUnconsumed, appBarLayout, target, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout,
                                  AppBarLayout abl,
                                  View target,
                                  int dx, int dy,
                                  int[] ints,
                                  int type) {
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, ints, type);
        // Pre-scroll passes the raw dy, before the target has consumed any of it.
        stopNestedScrollIfNeeded(dy, abl, target, type);
    }

    // Stops a non-touch (fling) nested scroll once the app bar is fully expanded or fully collapsed
    private void stopNestedScrollIfNeeded(int dy,
                                          AppBarLayout abl,
                                          View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            int currOffset = getTopAndBottomOffset();
            // An offset of 0 means fully expanded and -totalScrollRange means fully collapsed;
            // with a range of 200, an offset of -200 and a dy of 15, the fling is stopped.
            if ((dy < 0 && currOffset == 0) ||
                    (dy > 0 && currOffset == -abl.getTotalScrollRange())) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }
}
